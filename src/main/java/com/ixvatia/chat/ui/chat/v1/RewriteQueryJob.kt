/*
 * Rewrites the user's text through QueryModifier, then restores the previous input state and sends
 * the rewritten query as a chat-more question.
 */
package com.ixvatia.chat.ui.chat.v1

import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.router.chat.QueryModifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun rewriteQueryJob(
    text: String,
    req: ModifyQueryReq,
    fragment: ChatFragment,
) {


    // This call runs in the caller's context, and only the UI work below moves to Main.
    val result = QueryModifier.modifyQuery(text, req)
    Timber.d("mRewritingJob result：$result")

    // The state is restored before sending. If the send throws, the exception is only printed and
    // the restored state stays.
    withContext(Dispatchers.Main) {
        // 回到原状态
        fragment.setChatState(
            fragment.lastInputState ?: ChatState.normalKeyboard
        )

        // 发送
        try {
            fragment.sendQuestion(
                result.first,
                ChatQuestionRefer.Input,
                result.second,
                ChatQuerySource.chat_more,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
