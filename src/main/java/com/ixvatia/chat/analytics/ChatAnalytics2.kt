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
