/*
 * Wraps a remark string as an OpenRemark-typed chat entry with one fresh ChatItem that is always
 * both first and last; each ids request gets a new ChatIds.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatIds

class OpenRemarkData(val remark: String) : ChatData(arrayListOf(ChatItem()), ChatType.OpenRemark.value) {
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
