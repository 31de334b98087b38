/*
 * Holds one conversation from chat history, with its turns and book fields.
 */
package com.ixvatia.wanyu.data.bot

data class ChatConversationItem(
    val userId: String = "",
    val botId: String = "",
    val conversationId: String = "",
    val turnList: List<Turn> = emptyList(),
    val bookId: String? = "",
    val bookName: String? = ""
)
