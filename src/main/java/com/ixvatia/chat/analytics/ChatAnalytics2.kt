package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.model.Page
import com.quick.qt.analytics.QtTrackAgent
import org.json.JSONObject

/** Analytics of one chat page: every event carries the bot and the page it was opened from. */
class ChatAnalytics2(
    val botId: String = "",
    val botName: String = "",
    val botType: String? = null,
    private val page: Page = Page.chat,
) {
    companion object {
        /** Page-independent events (e.g. from data translation). */
        val instance: ChatAnalytics2 by lazy { ChatAnalytics2() }
    }

    /** Analytics of a page opened from [referPage] (e.g. the whiteboard opened from a chat). */
    constructor(botId: String, botName: String, botType: String?, referPage: Page, page: Page) :
        this(botId, botName, botType, page) {
        this.referPage = referPage
    }

    private var referPage: Page? = null
    private var conversationId: String? = null

    fun setConversationId(id: String?) {
        conversationId = id
    }

    private fun whiteboardEvent(eventId: String, targetId: String?, vararg more: Pair<String, Any?>) =
        track(eventId, mapOf("target_id" to targetId, "conversation_id" to conversationId, "refer_page" to referPage?.name) + more)

    fun trackWhiteboardShow(targetId: String?) = whiteboardEvent("chat_whiteboard_show", targetId)
    fun trackTabClick(targetId: String?) = whiteboardEvent("chat_whiteboard_tab_click", targetId)
    fun trackShareClick(targetId: String?) = whiteboardEvent("chat_whiteboard_share_click", targetId)
    fun trackShare(targetId: String?, policy: String) = whiteboardEvent("chat_whiteboard_share", targetId, "policy" to policy)
    fun trackShareSuccess(targetId: String?, policy: String) =
        whiteboardEvent("chat_whiteboard_share_success", targetId, "policy" to policy)

    fun currentPage(): Page = page

    fun track(eventId: String, properties: Map<String, Any?> = emptyMap()) {
        val props = HashMap<String, Any>()
        props["bot_id"] = botId
        props["bot_name"] = botName
        botType?.let { props["bot_type"] = it }
        props["page"] = page.name
        properties.forEach { (k, v) -> if (v != null) props[k] = v }
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), eventId, props) }
    }

    fun reportLoginPromptClick() = track("chat_login_prompt_click")
    fun reportLoginPromptExposure() = track("chat_login_prompt_show")

    /** Links found in a question and how many of them could be attached. */
    fun reportUrlInfo(success: Boolean, failReason: FailReason?, urlCount: Int, validCount: Int) {
        track(
            "chat_url_info",
            mapOf("success" to success, "fail_reason" to failReason?.name, "url_count" to urlCount, "valid_count" to validCount),
        )
    }

    fun onCoinGranted() = track("chat_coin_cost", mapOf("result" to "success"))

    fun onCoinFailed() = track("chat_coin_cost", mapOf("result" to "fail"))

    fun reportHighLightMismatch(detail: JSONObject) = track("chat_highlight_mismatch", mapOf("detail" to detail.toString()))
}
