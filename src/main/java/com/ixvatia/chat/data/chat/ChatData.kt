/*
 * Base for chat entries that hold a list of chat items, with each subclass choosing which item is
 * current. chatType maps QuestionData and AnswerData to their ChatType values and every other
 * subclass to ConversationDivide.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatIds

abstract class ChatData(
    val chats: ArrayList<ChatItem>,
    var type: Int,
    var timeId: String = "",
) {
    var isBanned = false

    fun chatType(): Int {
        return when (this) {
            is QuestionData -> ChatType.Question.value
            is AnswerData -> ChatType.Answer.value
            else -> ChatType.ConversationDivide.value
        }
    }

    // Prefers the first item's turn id, falling back to the current item's.
    fun extractTureId(): String? = firstChatItem()?.turnId ?: curChatItem().turnId

    fun firstChatItem() = chats.firstOrNull()

    open fun chats(): List<ChatItem> = chats

    /**
     * extractTureId falls back to this item when chats is empty.
     */
    abstract fun curChatItem(): ChatItem
    abstract fun curChatItemIds(): ChatIds
    abstract fun curChatItemIsFirst(): Boolean
    abstract fun curChatItemIsLast(): Boolean

}
