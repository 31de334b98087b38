/*
 * Models the typed events of a chat server-sent event stream. parse maps the SSE event name to one
 * subclass and lets Gson fill its fields from the data text. It returns null for an unknown name
 * or for data Gson cannot read. Every subclass returns from eventName the same name that parse
 * matches on. Each instance also carries mutable sseId and timestamp fields that parse leaves
 * null.
 */
package com.ixvatia.chat.data.chat

import com.google.gson.Gson

sealed class SseEventItem {

    var sseId: String? = null

    var timestamp: String? = null

    /**
     * Empty only on the base class; all ten subclasses override it with their parse key, e.g.
     * Close gives "close".
     */
    open fun eventName(): String = ""

    companion object {
        // Picks the event class by its SSE event name and deserializes the data into it.
        fun parse(
            event: String?,
            data: String,
            gson: Gson,
        ): SseEventItem? {
            // A null or unrecognised event name yields no class, so the method returns null
            // without calling Gson.
            val sseEvent = when (event) {
                "message" -> Message::class.java
                "webSearch" -> WebSearch::class.java
                "opened" -> Opened::class.java
                "termHighLight" -> TermHighLight::class.java
                "suggestedQuestions" -> SuggestedQuestions::class.java
                "markingHighLight" -> MarkingHighLight::class.java
                "generateEnd" -> GenerateEnd::class.java
                "banned" -> Banned::class.java
                "error" -> Error::class.java
                "close" -> Close::class.java
                else -> null
            }
            sseEvent?.let {
                // A parse failure is only printed, so the caller gets the same null as for an
                // unknown event.
                try {
                    return gson.fromJson(data, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }

    data class Message(
        val content: String? = "",
        val firstPolling: Boolean = false
    ) : SseEventItem() {
        override fun eventName(): String = "message"
    }

    data class WebSearch(
        val content: String?,
    ) : SseEventItem() {
        override fun eventName(): String = "webSearch"
    }

    data class Opened(
        val conversationId: String?,
        val turnId: String?,
        val querySentenceId: String?,
        val answerSentenceId: String?,
    ) : SseEventItem() {
        override fun eventName(): String = "opened"
    }

    data class SuggestedQuestions(
        val content: String?,
        val sqs: List<String>? = null
    ) : SseEventItem() {
        override fun eventName(): String = "suggestedQuestions"
    }

    /**
     * Same shape as MarkingHighLight; the two are told apart only by their event name.
     */
    data class TermHighLight(
        val content: List<TermHighLightItem>?,
    ) : SseEventItem() {
        override fun eventName(): String = "termHighLight"
    }

    data class MarkingHighLight(
        val content: List<TermHighLightItem>?,
    ) : SseEventItem() {
        override fun eventName(): String = "markingHighLight"
    }

    /**
     * Has no fields, so no properties from the data are kept.
     */
    data object GenerateEnd : SseEventItem() {
        override fun eventName(): String = "generateEnd"
    }

    data class Error(
        val code: Int?,
        val message: String?,
    ) : SseEventItem() {
        override fun eventName(): String = "error"
    }

    data class Close(
        val code: Int?,
    ) : SseEventItem() {
        override fun eventName(): String = "close"
    }

    data class Banned(
        val code: Int?,
        val content: String?,
    ) : SseEventItem() {
        override fun eventName(): String = "banned"
    }
}
