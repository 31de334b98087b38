/*
 * Turns the state changes of one answer stream into chat analytics events, timing each from when
 * the listener was created. onState computes the elapsed time, picks the event by state type and
 * attaches the shared fields from base. A ChatAnalytics2 built from the bot and page sends them.
 */
package com.ixvatia.chat.analytics

import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.ChatRequestSource
import com.ixvatia.sse.SseState
import com.ixvatia.sse.SseStateListener
import com.ixvatia.sse.data.SseEventItem

/**
 * Reports the course of one answer stream: time to open, time to the first text, and how it
 * ended.
 */
class SseAnalyticsListener(
    bot: BotItem,
    private val question: ChatItem,
    private val answer: ChatItem,
    page: Page,
    private val isPolling: Int,
) : SseStateListener {
    private val analytics = ChatAnalytics2(bot.id, bot.name, bot.botType, page)
    private val start = System.currentTimeMillis()
    /**
     * Set on the first Message event, so chat_sse_first_text is reported at most once per
     * listener. Events of other types neither report it nor set this flag.
     */
    private var firstText = false

    override fun onState(state: SseState<out SseEventItem>, source: ChatRequestSource) {
        // Example: a listener created at 1000 ms that sees Open at 1250 ms reports elapsed_ms=250.
        val elapsed = System.currentTimeMillis() - start
        when (state) {
            SseState.Open -> analytics.track("chat_sse_open", base(elapsed))
            is SseState.Event -> if (!firstText && state.event is SseEventItem.Message) {
                firstText = true
                analytics.track("chat_sse_first_text", base(elapsed))
            }
            // A normal close and an error share chat_sse_end and differ in result. An error also
            // carries its code and HTTP code, each dropped when null.
            SseState.Closed -> analytics.track("chat_sse_end", base(elapsed) + ("result" to "closed"))
            is SseState.Error -> analytics.track(
                "chat_sse_end",
                base(elapsed) + mapOf("result" to "error", "code" to state.code, "http_code" to state.httpCode),
            )
            SseState.Connecting -> Unit
        }
    }

    private fun base(elapsed: Long): Map<String, Any?> = mapOf(
        "elapsed_ms" to elapsed,
        "polling" to isPolling,
        "turn_id" to answer.turnId,
        "query_length" to (question.contents?.length ?: 0),
    )
}
