/*
 * Event carrying a conversation id, time and status code, which defaults to CHAT_OPEN.
 */
package com.ixvatia.chat.event

// 会话相关事件定义
data class ChatConversationEvent(
    val cId: String?, val time: String?, val statues: Int = CHAT_OPEN,
    val newSession: Boolean? = false,
    var isPrivacyMode: Boolean? = false
) {
    companion object {
        const val CHAT_OPEN = 1
        const val CHAT_END = 2
        const val NEW_CHAT_ANSWERING_PAGE_CLOSE = 101
    }
}
