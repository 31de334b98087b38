/*
 * Builds dotted badge-node keys; messageItem("42") gives "recentConversations.42", and
 * getMessageItemConversationId turns it back into "42".
 */
package com.ixvatia.model

/**
 * 通知红点
 */
object BadgeNode {

    val main = "main"

    val recentConversations = "$main.recentConversations"

    val messageItem = "recentConversations"

    fun getMessageItemConversationId(node: String) = node.substringAfter("$messageItem.")

    fun messageItem(conversationId: String) = "$messageItem.$conversationId"
}
