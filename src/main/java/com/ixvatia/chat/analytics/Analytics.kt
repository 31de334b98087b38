/*
 * Sends chat popup, share and Message-tab events to QtTrackAgent. Each public call names an event
 * and passes its properties to track. Track adds the page names and sends the event with the
 * application context.
 */
package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.model.Page
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.quick.qt.analytics.QtTrackAgent

/** Chat events not tied to one page's [ChatAnalytics2]: popups and share sheets of a chat, taps on the Message tab. */
object Analytics {
    fun reportPopupShow(chatId: String?, show: Boolean, page: Page, referPage: Page?) =
        track("chat_popup_show", mapOf("chat_id" to chatId, "show" to show), page, referPage)

    fun reportSharePopupShow(chatId: String?, show: Boolean, page: Page, referPage: Page?) =
        track("chat_share_popup_show", mapOf("chat_id" to chatId, "show" to show), page, referPage)

    fun reportShareAction(chatId: String?, action: ShareActionName, page: Page, referPage: Page?) =
        track("chat_share_action", mapOf("chat_id" to chatId, "action" to action.name), page, referPage)

    fun logClickEvent() = track("message_bot_click", emptyMap(), Page.recentConversations, null)

    fun logTapEvent() = track("message_bot_tap", emptyMap(), Page.recentConversations, null)

    private fun track(event: String, props: Map<String, Any?>, page: Page, referPage: Page?) {
        val all = HashMap<String, Any>()
        // Null properties are dropped, so a missing chat id leaves no chat_id key rather than a
        // null value.
        props.forEach { (k, v) -> if (v != null) all[k] = v }
        all["page"] = page.name
        referPage?.let { all["refer_page"] = it.name }
        // runCatching swallows any failure here, from the tracking SDK or from BaseApp throwing
        // before the application exists, so reporting never breaks the caller.
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), event, all) }
    }
}
