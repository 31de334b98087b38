/*
 * Wraps a user question as Question-type ChatData whose item at index 0 is always the current,
 * first and last item.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatIds

class QuestionData(chats:ArrayList<ChatItem>)   : ChatData(chats, ChatType.Question.value) {


    // 内部记录，产生的错误只对内部可见
    @Transient
    var selfErrAnswer: AnswerData? = null

    override fun curChatItem(): ChatItem = chats[0]

    override fun curChatItemIsFirst(): Boolean = true

    override fun curChatItemIsLast(): Boolean = true

    /**
     * The ids are taken from that single item.
     */
    override fun curChatItemIds(): ChatIds {
        return curChatItem().run {
            ChatIds(conversationId, turnId, sentenceId)
        }
    }
}
