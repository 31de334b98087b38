/*
 * Feeds SseState values to DefaultChatWriter as if they came from an answer stream and checks the
 * chunks it emits through its callback. A Close event followed by Closed gives one End with reason
 * Close and the suggested questions collected earlier. Closed without a Close event is a Failure.
 * An error carrying a server code gives an Error chunk, while an error passed with -1 ends with
 * CancelActive. Each state arrives with its ChatRequestSource, and states from a source other than
 * the live one are ignored.
 */
package com.ixvatia.sse.writer

import com.ixvatia.sse.ChatRequestSource
import com.ixvatia.sse.SseState
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.writer.ChatWriter.FinishReason
import com.ixvatia.sse.writer.ChatWriter.WriterChunk
import okhttp3.Request
import okhttp3.sse.EventSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the states of an answer stream end the answer. */
class DefaultChatWriterTest {
    /**
     * Only the canceled flag varies between instances; the request URL is never contacted.
     */
    private class Source(private val canceled: Boolean = false) : EventSource {
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun cancel() {}
        override fun isWork() = !canceled
        override fun isCanceled() = canceled
    }

    /**
     * Every chunk the writer emits is appended here in order, so last() is the most recent chunk.
     */
    private val chunks = mutableListOf<WriterChunk>()
    private val writer = DefaultChatWriter("c1", "t1", ChatWriter.Config(0), { chunks.add(it) })
    /**
     * live is the current connection, and its EventSource is not canceled.
     */
    private val live = ChatRequestSource(Source(), false)

    private fun end() = chunks.last() as WriterChunk.End

    @Test
    fun closeEventEndsTheAnswerWithTheSuggestedQuestions() {
        writer.onState(SseState.Open, live)
        writer.onState(SseState.Event(SseEventItem.Message("Hi")), live)
        writer.onState(SseState.Event(SseEventItem.SuggestedQuestions(null, listOf("Why?"))), live)
        // Close and then Closed must produce exactly one End between them, which the count below
        // checks.
        writer.onState(SseState.Event(SseEventItem.Close(0)), live)
        writer.onState(SseState.Closed, live)

        assertEquals(FinishReason.Close, end().reason)
        assertEquals(listOf("Why?"), end().suggestedQuestions)
        assertEquals(1, chunks.count { it is WriterChunk.End })
        assertTrue(writer.isFinished())
    }

    @Test
    fun streamEndingWithoutCloseIsAFailure() {
        writer.onState(SseState.Event(SseEventItem.Message("Hi")), live)
        writer.onState(SseState.Closed, live)
        assertTrue(end().reason is FinishReason.Failure)
    }

    @Test
    fun serverErrorCodeEndsWithAnErrorAndCancelWithAUserStop() {
        writer.onState(SseState.Open, live)
        // An error carrying 5107 is passed through as an Error chunk with that code rather than as
        // an End.
        writer.onState(SseState.Error("denied", 5107, 5107, 400, null), live)
        assertEquals(5107, (chunks.last() as WriterChunk.Error).errorCode)

        val stopped = mutableListOf<WriterChunk>()
        // A second writer lets the cancel case start from a fresh state.
        val other = DefaultChatWriter("c1", "t2", ChatWriter.Config(0), { stopped.add(it) })
        other.onState(SseState.Open, live)
        other.onState(SseState.Error("stopped", -1, -1, null, null), live)
        assertTrue((stopped.last() as WriterChunk.End).reason is FinishReason.CancelActive)
    }

    @Test
    fun statesOfAnEarlierConnectionAreIgnored() {
        // old's EventSource is canceled. Its states, whether they arrive before or after live
        // opens, must produce no End and leave the writer unfinished.
        val old = ChatRequestSource(Source(canceled = true), false)
        writer.onState(SseState.Error("stopped", -1, -1, null, null), old)
        writer.onState(SseState.Open, live)
        writer.onState(SseState.Error("stopped", -1, -1, null, null), old)
        assertTrue(chunks.none { it is WriterChunk.End })
        assertTrue(!writer.isFinished())
    }
}
