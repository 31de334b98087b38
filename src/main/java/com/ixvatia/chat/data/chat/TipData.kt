/*
 * Holds a tip divider entry: the tip text plus its chats, typed as ChatType.TipDivide.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatIds
import java.util.ArrayList

class TipData(val tip: String, chats: ArrayList<ChatItem>) : ChatData(chats, ChatType.TipDivide.value) {
    override fun curChatItem(): ChatItem {
        // Only the first chat is used; an empty list throws IndexOutOfBoundsException.
        return chats[0]
    }
    override fun curChatItemIds(): ChatIds {
        return curChatItem().let {
            ChatIds(it.conversationId, it.turnId, it.sentenceId)
        }
    }
    /**
     * Always reports first and last, whatever the list size.
     */
    override fun curChatItemIsFirst(): Boolean {
        return true
    }
    override fun curChatItemIsLast(): Boolean {
        return true
    }
}
