/*
 * Reports the selection to analytics when an analytics object is given, tagged with the answer's
 * turn id, then opens the chat with the default bot in the given conversation, carrying the
 * selected text as a chat_more query.
 */
package com.ixvatia.chat.utils

import androidx.fragment.app.FragmentActivity
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.model.Page
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuery
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.router.chat.ChatRouter
import kotlinx.coroutines.CoroutineScope

/** Asks about text selected in an answer: the text is sent as a question in the same conversation. */
class ChatQuestionSender {
    fun send(
        activity: FragmentActivity,
        scope: CoroutineScope,
        conversationId: String,
        selectedText: String,
        selectPreText: String,
        selectAfterText: String,
        analytics: ChatAnalytics2?,
        chatItem: ChatItem,
    ) {
        // A null analytics object skips tracking; the chat still opens.
        analytics?.track("chat_text_action", mapOf("turn_id" to chatItem.turnId, "text" to selectedText))
        // The default bot is used whichever bot gave the answer, continuing conversationId under
        // it.
        ChatRouter.openChat(
            activity,
            ChatPageArguments(
                botItem = ChatRouter.defaultBot(),
                referPage = Page.chat,
                conversationId = conversationId,
                query = ChatQuery(ChatQuerySource.chat_more, selectedText),
            )
        )
    }
}
