package com.ixvatia.chat.utils

import com.ixvatia.utils.KvStore

/**
 * The last conversation of each bot and the question that failed to send in it, kept across
 * restarts so the chat can continue or offer the question again.
 */
object ConversationIdStore {
    private const val KEY_CONVERSATION = "chat_conversation_id_"
    private const val KEY_FAILED = "chat_failed_question_"

    fun buildKey(botId: String, conversationId: String): String = "$botId:$conversationId"

    fun saveConversationId(botId: String, conversationId: String) {
        if (botId.isEmpty()) return
        KvStore.getInstance().putString(KEY_CONVERSATION + botId, conversationId)
    }

    fun getConversationId(botId: String): String? =
        KvStore.getInstance().getString(KEY_CONVERSATION + botId)?.ifEmpty { null }

    fun saveFailedQuestion(botId: String, conversationId: String, question: String?) {
        KvStore.getInstance().putString(KEY_FAILED + buildKey(botId, conversationId), question ?: "")
    }

    fun getFailedQuestion(botId: String, conversationId: String): String? =
        KvStore.getInstance().getString(KEY_FAILED + buildKey(botId, conversationId))?.ifEmpty { null }

    /** The ids the list uses to match stored items to this bot and conversation. */
    fun getIds(botId: String, conversationId: String): List<String> =
        listOfNotNull(buildKey(botId, conversationId), getConversationId(botId)?.let { buildKey(botId, it) }).distinct()
}
