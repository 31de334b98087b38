/*
 * Robolectric tests of the chat history path against a freshly launched backend. The first test
 * stores one turn, fetches it through ChatRepositoryImpl, translates it and checks that exactly
 * one question and one answer come back, with the answer linked to that same question object. The
 * second test starts a history load and a turns load back to back on one ChatViewModel. It checks
 * that the history value's tag is still false.
 */
package com.ixvatia.chat.ui.chat.vm

import api.ChatApiService
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatHistoryTranslate
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.repository.ChatRepositoryImpl
import com.ixvatia.http.internal.adapter.response.ApiResponse
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reopening a conversation: the stand-in's stored turns come back as question/answer pairs. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {
    private val backend = BackendStandIn.launch()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun storedTurnsComeBackAsQuestionAnswerPairs() {
        val conversation = backend.chat.newConversation("1", "")
        // The expected answer text comes from the backend itself, so the later equality checks
        // against exactly what was stored.
        val answer = backend.chat.answerFor("你好", 1)
        conversation.turns.add(ChatEndpointsTurn.of("t1", "你好", answer))

        val repository = ChatRepositoryImpl(ServiceFactory.create(ChatApiService::class.java))
        val response = runBlocking { repository.sessionChatHistoryV2(conversation.conversationId) }
        // The cast fails the test on any non-Success response, and !! fails it on a missing body.
        val item = (response as ApiResponse.Success).body.data!!
        val (list, _) = ChatHistoryTranslate.translate(listOf(item))

        val question = list.filterIsInstance<QuestionData>().single()
        val reply = list.filterIsInstance<AnswerData>().single()
        assertEquals("你好", question.curChatItem().contents)
        assertEquals(answer, reply.curChatItem().contents)
        assertEquals("t1", reply.curChatItem().turnId)
        // assertSame checks identity, so the answer must point at the very QuestionData instance
        // that was returned in the list.
        assertSame(question, reply.selfQuestion)
    }

    /** A history load and a turns load overlap: the history's retained Loading still reads as a first load. */
    @Test
    fun overlappingTurnsLoadLeavesTheHistoryLoadingAFirstLoad() {
        val viewModel = ChatViewModel(ChatRepositoryImpl(ServiceFactory.create(ChatApiService::class.java)))
        viewModel.loadHistory("c1", null, isAppendData = false)
        viewModel.loadTurns("c1", direction = 0, isAppendData = false)
        // assertEquals against false, rather than assertFalse, also fails when the value or its
        // tag is null.
        assertEquals(false, viewModel.history.value?.tag)
    }
}

/**
 * Builds a stored Turn, deriving the question and answer ids from the turn id as q- and a-
 * prefixes and filling the rest with fixed values and the current time.
 */
private object ChatEndpointsTurn {
    fun of(turnId: String, query: String, answer: String) = com.ixvatia.backend.ChatEndpoints.Turn(
        turnId, query, "q-$turnId", "a-$turnId", answer, 1, emptyList(), System.currentTimeMillis(),
    )
}
