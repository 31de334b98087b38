/*
 * Pairs an optional conversation id with an optional source feed agent id.
 */
package com.ixvatia.model.chat

data class ConversationConfigRequest(
    val conversationId: String?,
    val sourceFeedAgentId: String?
)
