/*
 * Payload of a bridge sendMessage call; pageDisplayMode 1 means pop-up chat, and any other value,
 * null included, means a full page.
 */
package com.ixvatia.common.view.jsbridge

data class ChatBridgeSendMessageParams(
    var messageText: String? = "",
    var pageDisplayMode: Int? = 0,//1: pop chat mode
    var conversationId: String? = "",
) {
    fun isPopChatMode(): Boolean = pageDisplayMode == 1
}
