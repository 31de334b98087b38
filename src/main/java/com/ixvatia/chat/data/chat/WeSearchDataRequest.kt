/*
 * Names a sentence by conversation and turn IDs; the index fields are optional, and only endIndex
 * can be reassigned.
 */
package com.ixvatia.chat.data.chat

data class WeSearchDataRequest(
    val conversationId: String = "",
    val turnId: String = "",
    val sentenceId: String = "",
    val indexList: List<Int>? = null,
    val startIndex: Int? = null,
    var endIndex: Int? = null
)
