/*
 * Request holding user, bot and turn ids, report types and text, all defaulting empty.
 */
package com.ixvatia.wanyu.data.bot

data class FeedTurnReq(
    val userId: String = "",
    val botId: String = "",
    val turnId: String = "",
    val reportType: List<Int> = emptyList(),
    val reportInfo: String = "",
)
