/*
 * Drives ChatViewModelV2 against a backend launched for each test. Each test calls ask, which adds
 * a question/answer pair to chatDataList and sends it. runUntil then pumps the main looper until
 * the answer ChatItem's status changes. The view model updates that same answer item in place, so
 * the tests read its fields directly and compare them with what backend.chat recorded. The four
 * cases are a full streamed answer, a stop by the user, a retry of the same turn, and a stop by
 * the app that polling resumes.
 */
package com.ixvatia.chat.ui.chat.vm

import android.os.Looper
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerFinishStatus
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.checkRefer
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.data.SSEReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A question goes to the stand-in and its answer streams back over SSE into the chat items. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelV2Test {
    private lateinit var backend: BackendStandIn
    private lateinit var vm: ChatViewModelV2
    /**
     * The bot's id goes into every SSEReq built by ask's default, and the bot itself is passed to
     * sendQuestionMsg and to polling.
     */
    private val bot = BotItem(id = "1", name = "Bot 1")

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
        vm = ChatViewModelFactoryV2().create(ChatViewModelV2::class.java)
    }

    @After
    fun tearDown() {
        // The stream is stopped before the backend shuts down, so the connection is closed while
        // its server is still up.
        vm.stopSse()
        backend.shutdown()
    }

    /** Adds a question/answer pair to the list, as the chat page does before sending. */
    private fun ask(query: String, req: SSEReq = SSEReq(bot.id, query = query), cId: String? = null): Pair<ChatItem, ChatItem> {
        // The time id ties the question and answer entries in chatDataList together and is handed
        // to sendQuestionMsg in the Triple. nanoTime keeps it distinct when a test asks twice, as
        // the regenerate test does.
        val timeId = "t" + System.nanoTime()
        val question = ChatItem(contents = query)
        // The answer starts in the connect status; each test then waits for it to reach end.
        val answer = ChatItem().apply { answerStatus = AnswerStatus.connect }
        val qData = QuestionData(arrayListOf(question)).apply { this.timeId = timeId }
        vm.chatDataList.add(qData)
        vm.chatDataList.add(AnswerData(arrayListOf(answer), qData).apply { this.timeId = timeId })
        vm.sendQuestionMsg(cId, req, Triple(question, answer, timeId), bot)
        return question to answer
    }

    private fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // On timeout the failure message shows the last entry's answer status, finish status,
            // finish message and contents, so it tells how far the stream got.
            check(System.currentTimeMillis() < end) { "timed out: " + vm.chatDataList.lastOrNull()?.curChatItem()?.let { "${it.answerStatus} ${it.answerFinishStatus} ${it.answerFinishMessage} ${it.contents}" } }
            // Runs the tasks queued on the main looper so updates posted there reach the items.
            // The sleep gives other threads time between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun typedQuestionShowsTheStreamedAnswer() {
        val (question, answer) = ask("今天天气")
        runUntil { answer.answerStatus == AnswerStatus.end }

        assertEquals(backend.chat.answerFor("今天天气", 1), answer.contents)
        assertEquals(AnswerFinishStatus.CLOSE, answer.answerFinishStatus)
        assertEquals(listOf("今天天气的例子？", "今天天气的原理？"), answer.suggestedQuestions)
        val conversation = backend.chat.conversations.values.single()
        assertEquals(conversation.conversationId, question.conversationId)
        assertEquals(conversation.turns.single().turnId, answer.turnId)
        assertFalse(vm.isWriterStreaming())
    }

    @Test
    fun stopEndsTheStreamAsAUserCancel() {
        // Each chunk is delayed 300 ms, so the stream is still running when stop is called after
        // the first contents arrive.
        backend.chat.streamChunkDelayMs = 300
        val (_, answer) = ask("一个很长的问题需要很长的回答")
        runUntil { !answer.contents.isNullOrEmpty() }
        vm.stopSseActive()
        runUntil { answer.answerStatus == AnswerStatus.end }

        assertEquals(AnswerFinishStatus.CANCEL_ACTIVE, answer.answerFinishStatus)
        assertTrue(answer.contents!!.length < backend.chat.answerFor("一个很长的问题需要很长的回答", 1).length)
        // A stop by the user is final: the answer is not resumed by polling.
        assertFalse(vm.tryChatPolling(PollingTrigger.appResume))
    }

    @Test
    fun regenerateAsksTheSameTurnAgain() {
        val (question, first) = ask("为什么天是蓝的")
        runUntil { first.answerStatus == AnswerStatus.end }

        // The Retry refer carries the first answer's turn id and sentence id and is sent with the
        // same conversation id. The backend then answers that turn again: the turn count stays 1
        // and the text is answerFor(query, 2).
        val retry = SSEReq(bot.id, query = "为什么天是蓝的")
            .checkRefer(ChatQuestionRefer.Retry(first.turnId, first.sentenceId))
        val (_, second) = ask("为什么天是蓝的", retry, question.conversationId)
        runUntil { second.answerStatus == AnswerStatus.end }

        assertEquals(backend.chat.answerFor("为什么天是蓝的", 2), second.contents)
        assertEquals(first.turnId, second.turnId)
        assertEquals(1, backend.chat.conversations.values.single().turns.size)
    }

    @Test
    fun answerStoppedByTheAppIsResumedByPolling() {
        backend.chat.streamChunkDelayMs = 300
        val query = "一个很长的问题需要很长的回答"
        val (_, answer) = ask(query)
        runUntil { !answer.contents.isNullOrEmpty() }
        // stopSse ends the answer as CANCEL_PASSIVE, unlike stopSseActive in the test above, and
        // polling then resumes it.
        vm.stopSse()
        runUntil { answer.answerStatus == AnswerStatus.end }
        assertEquals(AnswerFinishStatus.CANCEL_PASSIVE, answer.answerFinishStatus)

        // With no delay, the resumed stream finishes quickly. The wait also checks for CLOSE,
        // because the answer already sits at end with CANCEL_PASSIVE before polling starts.
        backend.chat.streamChunkDelayMs = 0
        assertTrue(vm.tryChatPolling(PollingTrigger.appResume, bot))
        runUntil { answer.answerStatus == AnswerStatus.end && answer.answerFinishStatus == AnswerFinishStatus.CLOSE }
        assertEquals(backend.chat.answerFor(query, 1), answer.contents)
    }
}
