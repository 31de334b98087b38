/*
 * Request body carrying a list of sentence ids, empty by default.
 */
package com.ixvatia.wanyu.data.bot

data class ShareChatReq(
    val sentenceIds: List<String> = emptyList()
)
