/*
 * Holds one answer turn as a list of ChatItem steps plus a cursor that pages among them. Callers
 * read a filtered view in which every item whose coin status is insufficient balance is hidden,
 * except the last item, which always stays visible. curValidChatIndex indexes that filtered view,
 * not the raw chats list, so each getter rebuilds the view and clamps the cursor before using it.
 * addChatItem, next, pre and nextToLast move the cursor, while getAllChats exposes the unfiltered
 * list.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.ChatCoinStatus
import com.ixvatia.sse.data.ChatIds

/**
 * 回答当前问题: 一个Item 思考步骤和 专家回答 每一步都是一个Item
 * @param selfQuestion 最新的1个回答有自己的reply为问
 */
class AnswerData(
    chats: ArrayList<ChatItem>,
    @Transient var selfQuestion: QuestionData?
) : ChatData(chats, ChatType.Answer.value) {

    /**
     * Index into getValidChats(), not into chats; it starts at the last visible item.
     */
    private var curValidChatIndex = 0

    init {
        val validChats = getValidChats()
        curValidChatIndex = if (validChats.isNotEmpty()) (validChats.size - 1) else 0
    }

    /**
     * 获取有效的ChatItem列表：排除除最后一个元素以外coinObj.status为INSUFFICIENT_BALANCE的元素，
     * 最后一个元素始终保留
     */
    private fun getValidChats(): List<ChatItem> {
        if (chats.isEmpty()) return emptyList()

        val lastItem = chats.last()
        // Example: chats [ok, insufficient, insufficient] gives [ok, insufficient]; the middle
        // item is dropped, and the last is kept even though it is insufficient.
        val result =
            ArrayList(chats.dropLast(1).filter { isValidForExternal(it) })
        result.add(lastItem)
        return result
    }

    /**
     * 判断ChatItem是否对外有效（不是INSUFFICIENT_BALANCE状态）
     */
    private fun isValidForExternal(chatItem: ChatItem): Boolean {
        // A null coin counts as valid.
        return chatItem.coin?.status != ChatCoinStatus.INSUFFICIENT_BALANCE.status
    }

    /**
     * 验证并修正当前索引的有效性
     */
    private fun updateValidIndex() {
        val validChats = getValidChats()
        // Clamps the cursor into 0..size-1 after the filtered list shrinks or grows; an empty list
        // resets it to 0.
        when {
            validChats.isEmpty() -> {
                curValidChatIndex = 0
            }

            curValidChatIndex >= validChats.size -> {
                curValidChatIndex = validChats.size - 1
            }

            curValidChatIndex < 0 -> {
                curValidChatIndex = 0
            }
        }
    }

    fun addChatItem(item: ChatItem) {
        chats.add(item)
        // 如果新添加的item是有效的，则更新索引到最后一个有效元素
        if (isValidForExternal(item)) {
            curValidChatIndex = getValidChats().size - 1
        }
    }

    override fun chats(): List<ChatItem> {
        return getValidChats()
    }

    override fun curChatItem(): ChatItem {
        val validChats = getValidChats()
        updateValidIndex()
        // validChats is empty only when chats is empty, so the else branch yields a fresh
        // ChatItem().
        return if (validChats.isNotEmpty()) {
            validChats[curValidChatIndex]
        } else {
            chats.firstOrNull() ?: ChatItem()
        }
    }

    override fun curChatItemIds(): ChatIds {
        val chatItem = curChatItem()
        return ChatIds(
            conversationId = chatItem.conversationId,
            turnId = chatItem.turnId,
            answerSentenceId = chatItem.sentenceId
        )
    }

    override fun curChatItemIsFirst(): Boolean {
        updateValidIndex()
        return curValidChatIndex == 0
    }

    override fun curChatItemIsLast(): Boolean {
        val validChats = getValidChats()
        updateValidIndex()
        // With no chats the cursor is 0 and size-1 is -1, so this returns false.
        return curValidChatIndex == validChats.size - 1
    }

    internal fun getAllChats(): List<ChatItem> {
        // Unfiltered list, including the hidden insufficient-balance items.
        return chats
    }

    var forceRefreshMdItem = false

    val currentValidIndex: Int
        get() {
            updateValidIndex()
            return curValidChatIndex
        }

    val validChatCount: Int
        get() = getValidChats().size


    val isSingleChatItem: Boolean
        get() = getValidChats().size == 1


    val isSingleCoinItem: Boolean
        get() {
            val validChats = getValidChats()
            if (validChats.size == 1) {
                val chatItem = validChats.first()
                // True only when exactly one visible item exists and its coin status is
                // insufficient balance or timeout retry.
                if (chatItem.coin?.status == ChatCoinStatus.INSUFFICIENT_BALANCE.status ||
                    chatItem.coin?.status == ChatCoinStatus.TIMEOUT_RETRY.status
                ) {
                    return true
                }
            }
            return false
        }


    fun next(): Boolean {
        val validChats = getValidChats()
        // Returns false without moving when at the last visible item or when there are no chats;
        // the cursor is not clamped first.
        if (validChats.isNotEmpty() && curValidChatIndex != validChats.size - 1) {
            curValidChatIndex += 1
            return true
        }

        return false
    }


    fun nextToLast() {
        val validChats = getValidChats()
        curValidChatIndex = if (validChats.isNotEmpty()) (validChats.size - 1) else 0
    }

    fun pre(): Boolean {
        val validChats = getValidChats()
        // Steps back one visible item; returns false at index 0 or when there are no chats.
        if (validChats.isNotEmpty() && curValidChatIndex != 0) {
            curValidChatIndex -= 1
            return true
        }
        return false
    }

}
