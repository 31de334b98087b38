/*
 * Answer that keeps a cursor over its chat items, starting at the last one. next and pre move the
 * cursor by one and return false at either end, and nextToLast jumps to the end.
 */
package com.ixvatia.wanyu.data.bot

class AnswerData(chats: ArrayList<ChatItem>, val selfQuestion: QuestionData?) : ChatData(chats, ChatType.Answer.value) {
    /**
     * With an empty list this starts at -1, so curChatItem throws until an item is added and next
     * moves the cursor to 0.
     */
    private var curChatIndex: Int = chats.lastIndex
    /**
     * Appending does not move the cursor, so curChatItemIsLast turns false until next or
     * nextToLast is called.
     */
    fun addChatItem(item: ChatItem) {
        chats.add(item)
    }

    override fun curChatItem(): ChatItem {
        return chats[curChatIndex]
    }

    override fun curChatItemIsLast(): Boolean {
        return curChatIndex == chats.lastIndex
    }
    override fun curChatItemIsFirst(): Boolean {
        return curChatIndex == 0
    }

    fun isSingleChatItem(): Boolean {
        return chats.size == 1
    }

    fun next(): Boolean {
        if (curChatIndex == chats.lastIndex) {
            return false
        }
        curChatIndex++
        return true
    }

    fun nextToLast() {
        curChatIndex = chats.lastIndex
    }

    fun pre(): Boolean {
        if (curChatIndex == 0) {
            return false
        }
        curChatIndex--
        return true
    }
}
