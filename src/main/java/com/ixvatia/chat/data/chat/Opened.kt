/*
 * Holds the identifiers of an opened event stream and converts them into an SseEventItem.Opened.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.SseEventItem

data class Opened(
    val sseId: String = "",
    val timestamp: String = "",
    val conversationId: String = "",
    val turnId: String = "",
    val querySentenceId: String = "",
    val answerSentenceId: String = ""
) {
    /**
     * sseId and timestamp are not constructor arguments of the target, so they are assigned after
     * construction.
     */
    fun getSseEventOpened(): SseEventItem.Opened {
        return SseEventItem.Opened(
            conversationId, turnId, querySentenceId, answerSentenceId
        ).also {
            it.sseId = sseId
            it.timestamp = timestamp
        }
    }
}
