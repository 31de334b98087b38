/*
 * Declares what answer blocks query from, and report to, their chat row, keyed by that row's
 * position, plus a nested helper that turns block events into analytics calls. Implementers supply
 * item data, streaming and permission flags, the popup container, and the copy, forward,
 * chat-more, screenshot and whiteboard actions. Analytics wraps an optional ChatAnalytics2
 * together with the row's ChatItem and sends each event with that item's turnId.
 */
package com.ixvatia.chat.ui.chat

import android.view.ViewGroup
import android.widget.TextView
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.ui.chat.view.websearch.WebSearchListPop

/**
 * What the blocks of an answer (AItemMdRV and its entries) ask of the chat list row they sit in;
 * every position is the answer row's position in the chat list.
 */
interface ChatAnswerMdItemCallback {
    fun getChatItem(position: Int): ChatItem?
    /** The answer's markdown text. */
    fun getText(position: Int): String?
    fun isStreaming(position: Int): Boolean
    fun isScrollEnabled(position: Int): Boolean
    fun isMenuEnabled(position: Int): Boolean
    fun isSelectEnabled(position: Int): Boolean
    /**
     * Unlike the neighbouring flags, this one takes no position, so its answer holds for every
     * answer row alike.
     */
    fun isForwardDisabled(): Boolean
    fun useDefaultThinkTitle(position: Int): Boolean
    fun canOpenBot(position: Int): Boolean
    /**
     * Nullable, so a caller must handle an implementer that offers no container for popups.
     */
    fun getPopupContainer(): ViewGroup?
    /** Copies the selected text, or the whole text of the view when selected is null. */
    fun copyText(position: Int, textView: TextView, selected: String?)
    fun forwardText(position: Int, text: String, prefix: String, suffix: String)
    fun chatMore(position: Int, text: String)
    fun screenshot(position: Int)
    fun webSearchParams(position: Int): WebSearchListPop.ChatData?
    fun onWhiteboardClick(data: com.ixvatia.chat.data.chat.ChatWbData)
    fun getAnalytics(position: Int): Analytics?
    fun getAnalyticsHelper(): Analytics?

    /** Answer-block events, sent through the chat page's analytics. */
    class Analytics(private val analytics: ChatAnalytics2?, private val item: ChatItem?) {
        // Every event starts with the turnId of the item given at construction, followed by the
        // extra pairs; when analytics is null nothing is sent and the call yields null.
        private fun send(event: String, vararg props: Pair<String, Any?>) =
            analytics?.track(event, mapOf("turnId" to item?.turnId, *props))

        // The sentenceId comes from the item passed to this method, which may be a different
        // object from the held item that supplies turnId.
        fun reportLongPress(item: ChatItem?) = send("chat_answer_long_press", "sentenceId" to item?.sentenceId)
        fun reportCopy(item: ChatItem?, length: Int) = send("chat_answer_copy", "sentenceId" to item?.sentenceId, "length" to length)
        fun reportForward(item: ChatItem?, length: Int) = send("chat_answer_forward", "sentenceId" to item?.sentenceId, "length" to length)
        fun reportChatMore(item: ChatItem?, length: Int) = send("chat_answer_chat_more", "sentenceId" to item?.sentenceId, "length" to length)
        fun reportScreenshot(item: ChatItem?, length: Int) = send("chat_answer_screenshot", "sentenceId" to item?.sentenceId, "length" to length)
        fun onBotShow(botId: String?) = send("chat_answer_bot_show", "botId" to botId)
        fun onBotClick(botId: String?) = send("chat_answer_bot_click", "botId" to botId)
        // The whiteboard events send the given turnId under the key targetId, next to the held
        // item's turnId.
        fun reportWhiteboardFinished(turnId: String?) = send("chat_whiteboard_finished", "targetId" to turnId)
        fun reportWhiteboardSucceeded(turnId: String?) = send("chat_whiteboard_succeeded", "targetId" to turnId)
        fun reportWhiteboardClicked(turnId: String?) = send("chat_whiteboard_click", "targetId" to turnId)
        // The event's turnId comes from the held item; only url and sentenceId are added from the
        // arguments.
        fun trackImageClick(url: String?, turnId: String?, sentenceId: String?) = send("chat_answer_image_click", "url" to url, "sentenceId" to sentenceId)
        fun trackImageSave(url: String?, turnId: String?, sentenceId: String?) = send("chat_answer_image_save", "url" to url, "sentenceId" to sentenceId)
    }
}
