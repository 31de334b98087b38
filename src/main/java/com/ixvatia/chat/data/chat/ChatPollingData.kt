/*
 * Holds one parsed polling response for a chat answer and turns its fields into SseEventItem
 * values, so polled data can use the same event types as a streamed reply. Most getters give an
 * event only when their source field is present and null otherwise. For message text, the caller
 * passes in the answer it has already received. On the first poll the whole message replaces the
 * shown text; on later polls only the new suffix is emitted.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.OnlineSearchObj
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.data.TermHighLightItem
import com.ixvatia.sse.data.WebSearchContent

data class ChatPollingData(
    val opened: Opened?,
    val webSearch: List<String>?,
    val webSearchDetail: WebSearchContent?,
    val onlineSearch: OnlineSearchObj?,
    val message: String?,
    val generateEnd: Map<String, String>?,
    val suggestedQuestions: List<String>?,
    val termHighLight: List<TermHighLightItem>?,
    val markingHighLight:List<TermHighLightItem>?,
    val close: Close?,
    val banned: Close?,
    val error: Close?
) {

    /**
     * This is always the same GenerateEnd event, and the contents of the generateEnd map are not
     * passed on.
     */
    val sseEventGenerateEnd: SseEventItem.GenerateEnd
        get() = SseEventItem.GenerateEnd

    /**
     * pollingPreAnswer must be the full answer text the caller has gathered so far, and errLog, if
     * given, receives diagnostics when that text and the polled message disagree.
     */
    fun getSseEventMessage(
        firstPolling: Boolean = false,
        pollingPreAnswer: String,
        chatChatTypewriteSpeed: Int,
        errLog: ((String) -> Unit)? = null
    ): SseEventItem {
        // On the first poll the full message is sent with isAppend = false, so earlier text is
        // replaced, and a non-empty pollingPreAnswer is only logged.
        val message = if (firstPolling) {
            if (pollingPreAnswer.isNotEmpty()) {
                errLog?.invoke("polling 数据发生错误，firstPolling，pollingPreAnswer: $pollingPreAnswer")
                errLog?.invoke("polling 数据发生错误，firstPolling，message: $message")
            }
            SseEventItem.Message(message, isAppend = false)
        } else {
            // only the part after the previously received answer is new
            val diffMsg = if (message?.startsWith(pollingPreAnswer) == true) {
                // Example: pollingPreAnswer "Hel" and message "Hello" give "lo", and a message
                // equal to the earlier answer gives an empty string.
                message.substring(pollingPreAnswer.length)
            } else {
                errLog?.invoke("polling 数据发生错误，非firstPolling，pollingPreAnswer: $pollingPreAnswer")
                errLog?.invoke("polling 数据发生错误，非firstPolling，message: $message")
                // If the message is null or no longer starts with the earlier answer, both values
                // are logged and a Message with null content is returned.
                null
            }
            // The chat writer types the appended text out itself at its own speed.
            SseEventItem.Message(diffMsg)
        }
        return message
    }

    val sseEventOnlineSearch: SseEventItem.OnlineSearch?
        get() = if (webSearchDetail != null) SseEventItem.OnlineSearch(content = onlineSearch) else null

    /**
     * Unlike the other getters, this one is always built, with sqs set to null when no questions
     * came.
     */
    val sseEventSuggestedQuestions: SseEventItem.SuggestedQuestions
        get() = SseEventItem.SuggestedQuestions(content = null, sqs = suggestedQuestions)

    val sseEventWebSearchDetail: SseEventItem.WebSearchDetail?
        get() = if (webSearchDetail != null) SseEventItem.WebSearchDetail(content = webSearchDetail) else null

    val sseEventMarkingHighLight: SseEventItem.MarkingHighLight?
        get() = if (markingHighLight != null) SseEventItem.MarkingHighLight(content = markingHighLight) else null

    val sseEventTermHighLight: SseEventItem.TermHighLight?
        get() = if (termHighLight != null) SseEventItem.TermHighLight(content = termHighLight) else null



    override fun toString(): String {
        return "ChatPollingData(opened=$opened, webSearch=$webSearch, webSearchDetail=${webSearchDetail}, onlineSearch=$onlineSearch, message=${message}, generateEnd=$generateEnd, suggestedQuestions=$suggestedQuestions, termHighLight=$termHighLight, markingHighLight=$markingHighLight, close=$close, banned=$banned, error=$error)"
    }
}
