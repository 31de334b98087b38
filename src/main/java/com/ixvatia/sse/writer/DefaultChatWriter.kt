package com.ixvatia.sse.writer

import com.ixvatia.sse.ChatRequestSource
import com.ixvatia.sse.SseState
import com.ixvatia.sse.data.CoinObj
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.writer.ChatWriter.FinishReason
import com.ixvatia.sse.writer.ChatWriter.WriterChunk
import okhttp3.sse.EventSource

/**
 * The writer of one answer. States are expected on one thread (the view model dispatches them on
 * main). Suggested questions, the coin result and the recommended bot are kept until the end and
 * handed over with [WriterChunk.End].
 *
 * @param timeId matches the chunks to the question/answer pair they belong to.
 */
class DefaultChatWriter(
    conversationId: String?,
    private val timeId: String,
    private val config: ChatWriter.Config,
    private val onChunk: (WriterChunk) -> Unit,
    private val clock: () -> Long = System::currentTimeMillis,
) : ChatWriter {

    private var chatInfo = ChatWriter.ChatInfo(conversationId)
    private var started = false
    private var finished = false
    private var cancelled = false
    private var lastUiSyncAt = Long.MIN_VALUE / 2

    /** The connection this answer streams on: the first live one a state comes from. */
    private var connection: EventSource? = null

    private var suggestedQuestions: List<String>? = null
    private var xbbEvent: SqOtherBot? = null
    private var coin: CoinObj? = null
    private var coinErrTextConfig: String? = null

    override fun onState(state: SseState<out SseEventItem>, source: ChatRequestSource) {
        if (finished || cancelled) return
        // States of an earlier connection (e.g. the failure callback of one just cancelled for a
        // new question or a resume) arrive through the same listeners and are not this answer's.
        val eventSource = source.eventSource
        if (eventSource != null) {
            if (connection == null && !eventSource.isCanceled) connection = eventSource
            if (eventSource !== connection) return
        }
        when (state) {
            SseState.Connecting -> emit(WriterChunk.Connect(timeId, chatInfo))
            SseState.Open -> emit(WriterChunk.Noop(timeId, chatInfo))
            is SseState.Event -> onEvent(state.event)
            // The stream ended without the server's close event: the answer is incomplete.
            SseState.Closed -> finish(FinishReason.Failure(null))
            is SseState.Error -> when (state.code) {
                // -1 is the cancel state; a writer still open then was stopped by the user (a stop
                // by the app finishes the writer before cancelling the connection).
                -1 -> finish(FinishReason.CancelActive(state.message))
                else -> if (state.serverCode != null) {
                    terminal(WriterChunk.Error(timeId, chatInfo, state.serverCode, state.message))
                } else {
                    finish(FinishReason.Failure(state.message))
                }
            }
        }
    }

    private fun onEvent(event: SseEventItem) {
        val index = event.eventIndex
        val chunk: WriterChunk? = when (event) {
            is SseEventItem.Opened -> {
                chatInfo = ChatWriter.ChatInfo(event.conversationId)
                WriterChunk.Ids(
                    timeId, chatInfo, event.conversationId, event.turnId,
                    event.querySentenceId, event.answerSentenceId,
                    event.timestamp ?: clock().toString(),
                )
            }

            is SseEventItem.Message -> {
                if (!started) {
                    started = true
                    emit(WriterChunk.Start(timeId, chatInfo))
                }
                event.coin?.let { coin = it }
                event.coinErrTextConfig?.let { coinErrTextConfig = it }
                WriterChunk.Message(timeId, chatInfo, event.content ?: "", event.isAppend).also { message ->
                    val now = clock()
                    if (now - lastUiSyncAt < config.uiSyncIntervalMs) {
                        message.skipUiSync = true
                    } else {
                        lastUiSyncAt = now
                    }
                }
            }

            // An image being generated stands in the answer as its placeholder until text follows;
            // other loading events are progress text.
            is SseEventItem.Loading -> event.placeholderContent?.let { WriterChunk.Message(timeId, chatInfo, it, true) }
                ?: WriterChunk.Search(timeId, chatInfo, event.content ?: "", false)
            is SseEventItem.WebSearch -> WriterChunk.Search(timeId, chatInfo, event.content ?: "", true)
            is SseEventItem.WebSearchDetail -> WriterChunk.WebSearch(timeId, chatInfo, event.content)
            is SseEventItem.OnlineSearch -> WriterChunk.OnlineSearch(timeId, chatInfo, event.getRealOnlineSearchDetail()?.filterNotNull())
            is SseEventItem.RefHostName -> WriterChunk.RefHost(timeId, chatInfo, event.content)
            is SseEventItem.TermHighLight -> WriterChunk.TermHighLight(timeId, chatInfo, event.content)
            is SseEventItem.MarkingHighLight -> WriterChunk.MarkingHighLight(timeId, chatInfo, event.content)
            is SseEventItem.SseLastIndex -> WriterChunk.ServerEventIndex(timeId, chatInfo, event.lastIndex)
            is SseEventItem.AgentThinking -> WriterChunk.AgentThinking(timeId, chatInfo, event)
            is SseEventItem.AnswerVisualization -> WriterChunk.WhiteBoard(timeId, chatInfo, true, event.content)
            is SseEventItem.HtmlCodeBlock -> WriterChunk.WhiteBoard(timeId, chatInfo, event.whiteBoardEnabled, null)
            is SseEventItem.GenerateEnd -> WriterChunk.MessageEnd(timeId, chatInfo, coin, coinErrTextConfig)
            is SseEventItem.SuggestedQuestions -> {
                suggestedQuestions = event.sqs ?: event.content?.takeIf { it.isNotBlank() }?.let { listOf(it) }
                null
            }

            is SseEventItem.XbbEvent -> {
                xbbEvent = event.content
                null
            }

            is SseEventItem.DeepThink -> WriterChunk.Think(timeId, chatInfo, event)
            is SseEventItem.Banned -> {
                terminal(WriterChunk.Banned(timeId, chatInfo, event.content).also { it.eventIndex = index })
                null
            }

            is SseEventItem.Error -> {
                terminal(WriterChunk.Error(timeId, chatInfo, event.code, event.message).also { it.eventIndex = index })
                null
            }

            is SseEventItem.Close -> {
                finish(FinishReason.Close)
                null
            }
        }
        chunk?.let {
            it.eventIndex = index
            emit(it)
        }
    }

    override fun finish(reason: FinishReason) {
        if (finished || cancelled) return
        terminal(
            WriterChunk.End(
                timeId, chatInfo, reason, suggestedQuestions, xbbEvent, coin, coinErrTextConfig,
            )
        )
    }

    private fun terminal(chunk: WriterChunk) {
        finished = true
        onChunk(chunk)
    }

    private fun emit(chunk: WriterChunk) {
        onChunk(chunk)
    }

    override fun cancel() {
        cancelled = true
    }

    override fun isWriting(): Boolean = started && !finished && !cancelled

    override fun isFinished(): Boolean = finished || cancelled
}
