/*
 * Checks a round trip through ChatCacheHelper, which saves a conversation under a bot id and a
 * chat id and reads it back. Four items are saved, and only the sent, unbanned question and its
 * answer are restored. The restored answer's selfQuestion must be the same object as the restored
 * question. An unknown chat id must give an empty list.
 */
package com.ixvatia.chat.utils

import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.QuestionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local chat history shown before the network answers: only sent, unbanned turns come back. */
@RunWith(RobolectricTestRunner::class)
class ChatCacheHelperTest {
    /**
     * Builds a one-item question whose ChatItem is given its send status through qStatus after
     * construction.
     */
    private fun question(text: String, turnId: String, status: QuestionStatus) =
        QuestionData(arrayListOf(ChatItem(contents = text, turnId = turnId).apply { qStatus = status }))

    private fun answer(text: String, turnId: String, q: QuestionData) =
        AnswerData(arrayListOf(ChatItem(contents = text, turnId = turnId)), q)

    @Test
    fun restoresSentTurnsAndDropsFailedOrBannedOnes() {
        val q1 = question("hello", "t1", QuestionStatus.sendSuc)
        val banned = question("bad", "t2", QuestionStatus.sendSuc).apply { isBanned = true }
        val failed = question("lost", "t3", QuestionStatus.sendErr)
        // The banned question has status sendSuc, so isBanned alone must drop it; the failed one
        // is dropped for its sendErr status.
        ChatCacheHelper.saveChatHistory("bot", "c1", listOf(q1, answer("hi!", "t1", q1), banned, failed))

        val restored = ChatCacheHelper.getChatHistory("bot", "c1")
        assertEquals(listOf("hello", "hi!"), restored.map { it.curChatItem().contents })
        val restoredAnswer = restored[1] as AnswerData
        // assertSame, not assertEquals: the restored answer must point at the restored question
        // instance itself, so restoring links the pair again.
        assertSame(restored[0], restoredAnswer.selfQuestion)
        assertEquals(emptyList<Any>(), ChatCacheHelper.getChatHistory("bot", "other"))
    }
}
