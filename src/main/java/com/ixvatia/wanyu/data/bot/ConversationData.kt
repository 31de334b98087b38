/*
 * Wraps one ChatItem as a ChatData whose current entry is the first list item, reported as both
 * first and last.
 */
package com.ixvatia.wanyu.data.bot

class ConversationData(chat: ChatItem) : ChatData(chats = arrayListOf(chat)) {
    override fun curChatItem(): ChatItem = chats[0]
    override fun curChatItemIsFirst(): Boolean = true
    override fun curChatItemIsLast(): Boolean = true

    var bookId: String? = null
    var bookName: String? = null
    /**
     * Sets book id and name together; passing nulls clears both.
     */
    fun setBookInfo(
        bookId: String?,
        bookName: String?
    ) {
        this.bookId = bookId
        this.bookName = bookName
    }
}
