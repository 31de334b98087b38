/*
 * Carries cardId with pageSize and pageNm; none has a default, so all three are required.
 */
package com.ixvatia.chat.data.chat

data class WeSearchDataRequestCard(
    val cardId: String,
    val pageSize: Int,
    val pageNm: Int
)
