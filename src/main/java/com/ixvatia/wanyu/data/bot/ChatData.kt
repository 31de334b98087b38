/*
 * Base for a chat row holding a list of ChatItem, a type and a timeId; chatType derives its value
 * from the subclass, treating anything but QuestionData or AnswerData as a conversation divider.
 */
package com.ixvatia.wanyu.data.bot

abstract class ChatData(
    val chats: ArrayList<ChatItem>,
    var type: Int,
    var timeId: String = ""
) {
    fun chatType(): Int {
        return when (this) {
            is QuestionData -> ChatType.Question.value
            is AnswerData -> ChatType.Answer.value
            else -> ChatType.ConversationDivide.value
        }
    }

    fun firstChatItem(): ChatItem? {
        return chats.firstOrNull()
    }

    fun chats(): List<ChatItem> {
        return this.chats
    }

    abstract fun curChatItem(): ChatItem

    abstract fun curChatItemIsFirst(): Boolean
    abstract fun curChatItemIsLast(): Boolean
}
