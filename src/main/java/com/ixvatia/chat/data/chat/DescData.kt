/*
 * Wraps a description string as a Desc-typed chat entry holding one fresh ChatItem, which is
 * reported as both first and last, with a new ChatIds on each call.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatIds

class DescData(val desc: String) : ChatData(arrayListOf(ChatItem()), ChatType.Desc.value) {
    override fun curChatItem(): ChatItem {
        return chats[0]
    }

    override fun curChatItemIds(): ChatIds {
        return ChatIds()
    }

    override fun curChatItemIsFirst(): Boolean {
        return true
    }

    override fun curChatItemIsLast(): Boolean {
        return true
    }
}
