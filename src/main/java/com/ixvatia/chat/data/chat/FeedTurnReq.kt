/*
 * Plain value, not parcelable; every field defaults to empty, so callers may set only some.
 */
package com.ixvatia.chat.data.chat

data class FeedTurnReq(
    val userId: String = "",
    val botId: String = "",
    val turnId: String = "",
    val reportType: List<Int> = emptyList(),
    val reportInfo: String  = "",
)
