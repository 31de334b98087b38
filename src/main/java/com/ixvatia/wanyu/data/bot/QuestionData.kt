/*
 * A question entry whose single chat item is always current, first and last.
 */
package com.ixvatia.wanyu.data.bot

class QuestionData(chats: ArrayList<ChatItem>) : ChatData(chats, type = ChatType.Question.value) {

    var selfErrAnswer: AnswerData? = null

    override fun curChatItem(): ChatItem {
        // Needs a non-empty list, because an empty one throws here.
        return chats[0]
    }

    override fun curChatItemIsFirst() = true
    override fun curChatItemIsLast() = true
}
