package com.ixvatia.sse.writer

import com.ixvatia.sse.ChatRequestSource
import com.ixvatia.sse.SseState
import com.ixvatia.sse.data.CoinObj
import com.ixvatia.sse.data.OnlineSearchDetail
import com.ixvatia.sse.data.RefHostNameContent
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.data.TermHighLightItem
import com.ixvatia.sse.data.WebSearchContent

/**
 * Turns the states of one answer stream into [WriterChunk]s for the chat: ids, text, search
 * stages, then exactly one terminal chunk ([WriterChunk.End], [WriterChunk.Error] or
 * [WriterChunk.Banned]).
 */
interface ChatWriter {

    fun onState(state: SseState<out SseEventItem>, source: ChatRequestSource)

    /** Ends the answer for [reason] unless it already ended. */
    fun finish(reason: FinishReason)

    /** Drops the writer silently: nothing more is emitted. */
    fun cancel()

    fun isWriting(): Boolean

    fun isFinished(): Boolean

    /** [uiSyncIntervalMs]: text chunks closer together than this are not pushed to the UI one by one. */
    data class Config(val uiSyncIntervalMs: Long = 50L)

    data class ChatInfo(val conversationId: String?)

    sealed class FinishReason(open val message: String?) {
        /** The user pressed stop. */
        data class CancelActive(override val message: String?) : FinishReason(message)

        /** The app stopped the stream (page left, new question, cancel without a stop press). */
        data class CancelPassive(override val message: String?) : FinishReason(message)

        /** The connection failed or ended before the server's close event. */
        data class Failure(override val message: String?) : FinishReason(message)

        /** The server sent its close event. */
        object Close : FinishReason(null)
    }

    sealed class WriterChunk {
        abstract val timeId: String
        abstract val chatInfo: ChatInfo
        var eventIndex: Int? = null
        var skipUiSync: Boolean? = null

        data class Connect(override val timeId: String, override val chatInfo: ChatInfo) : WriterChunk()

        data class Start(override val timeId: String, override val chatInfo: ChatInfo) : WriterChunk()

        data class Noop(override val timeId: String, override val chatInfo: ChatInfo) : WriterChunk()

        data class Ids(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val conversationId: String?,
            val turnId: String?,
            val querySentenceId: String?,
            val answerSentenceId: String?,
            val timestamp: String?,
        ) : WriterChunk()

        data class ServerEventIndex(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val lastEventIndex: Int?,
        ) : WriterChunk()

        data class Message(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val text: String,
            val isAppend: Boolean,
        ) : WriterChunk()

        data class MessageEnd(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val coin: CoinObj?,
            val coinErrTextConfig: String?,
        ) : WriterChunk()

        data class Search(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val text: String,
            val isOpen: Boolean,
        ) : WriterChunk()

        data class TermHighLight(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val items: List<TermHighLightItem>?,
        ) : WriterChunk()

        data class MarkingHighLight(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val items: List<TermHighLightItem>?,
        ) : WriterChunk()

        data class WebSearch(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val webSearch: WebSearchContent?,
        ) : WriterChunk()

        data class OnlineSearch(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val details: List<OnlineSearchDetail>?,
        ) : WriterChunk()

        data class RefHost(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val content: RefHostNameContent?,
        ) : WriterChunk()

        data class WhiteBoard(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val enabled: Boolean?,
            val url: String?,
        ) : WriterChunk()

        data class AgentThinking(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val thinking: SseEventItem.AgentThinking,
        ) : WriterChunk()

        data class Think(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val deepThink: SseEventItem.DeepThink,
        ) : WriterChunk()

        data class Banned(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val message: String?,
        ) : WriterChunk()

        data class Error(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val errorCode: Int?,
            val message: String?,
        ) : WriterChunk()

        data class End(
            override val timeId: String,
            override val chatInfo: ChatInfo,
            val reason: FinishReason,
            val suggestedQuestions: List<String>?,
            val xbbEvent: SqOtherBot?,
            val coin: CoinObj?,
            val coinErrTextConfig: String?,
            val cardsJson: List<String>? = null,
        ) : WriterChunk() {
            val endType: String get() = reason.javaClass.simpleName
        }
    }
}
