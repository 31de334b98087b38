/*
 * Records the events of one chat page through QtTrackAgent, stamping each with the bot's id, name
 * and type and the page's name. Each report method builds a small property map and goes through
 * track, which adds those base keys and drops null values. Three mutable fields feed some events:
 * the conversation id, the pending text and the referring page. They are read when an event is
 * sent, so they must be set before the events that should carry them.
 */
package com.ixvatia.chat.analytics

import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.model.Page
import com.ixvatia.model.chat.CapabilityI
import com.quick.qt.analytics.QtTrackAgent
import org.json.JSONObject

/** Analytics of one chat page: every event carries the bot and the page it was opened from. */
class ChatAnalytics2(
    val botId: String = "",
    val botName: String = "",
    val botType: String? = null,
    private val page: Page = Page.chat,
) {
    /**
     * The shared instance uses every default: empty bot id and name, no bot_type key and the chat
     * page.
     */
    companion object {
        /** Page-independent events (e.g. from data translation). */
        val instance: ChatAnalytics2 by lazy { ChatAnalytics2() }
    }

    /** Analytics of a page opened from [referPage] (e.g. the whiteboard opened from a chat). */
    constructor(botId: String, botName: String, botType: String?, referPage: Page, page: Page) :
        this(botId, botName, botType, page) {
        // Only this constructor sets referPage. Objects made by the primary constructor leave it
        // null, and their whiteboard events omit refer_page.
        this.referPage = referPage
    }

    private var referPage: Page? = null
    /**
     * Read by turnProps and whiteboardEvent each time an event is built. While it is null,
     * conversation_id is left out.
     */
    private var conversationId: String? = null

    fun setConversationId(id: String?) {
        conversationId = id
    }

    /** Text the page was opened with and not sent yet; it goes with the send event. */
    private var pendingText: String? = null

    fun updatePendingText(text: String?) {
        // report copies this into chat_send but never clears it, so it goes with every later send
        // until this is called again, for example with null.
        pendingText = text
    }

    /**
     * Later pairs in more replace earlier keys of the same name. Example: trackShare("t1", "link")
     * with no conversation id and no refer page sends target_id=t1 and policy=link plus the base
     * keys. The two null entries are dropped by track.
     */
    private fun whiteboardEvent(eventId: String, targetId: String?, vararg more: Pair<String, Any?>) =
        track(eventId, mapOf("target_id" to targetId, "conversation_id" to conversationId, "refer_page" to referPage?.name) + more)

    fun trackWhiteboardShow(targetId: String?) = whiteboardEvent("chat_whiteboard_show", targetId)
    fun trackTabClick(targetId: String?) = whiteboardEvent("chat_whiteboard_tab_click", targetId)
    fun trackShareClick(targetId: String?) = whiteboardEvent("chat_whiteboard_share_click", targetId)
    fun trackShare(targetId: String?, policy: String) = whiteboardEvent("chat_whiteboard_share", targetId, "policy" to policy)
    fun trackShareSuccess(targetId: String?, policy: String) =
        whiteboardEvent("chat_whiteboard_share_success", targetId, "policy" to policy)

    fun currentPage(): Page = page

    /**
     * Base keys go in first, so a caller property with the same name replaces them. Null caller
     * values are skipped, and any exception from the send is swallowed.
     */
    fun track(eventId: String, properties: Map<String, Any?> = emptyMap()) {
        val props = HashMap<String, Any>()
        props["bot_id"] = botId
        props["bot_name"] = botName
        botType?.let { props["bot_type"] = it }
        props["page"] = page.name
        properties.forEach { (k, v) -> if (v != null) props[k] = v }
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), eventId, props) }
    }

    // Chat page events: each names the turn (question/answer) or capability it is about.
    private fun turnProps(question: ChatItemBase?, answer: ChatItem?): Map<String, Any?> =
        mapOf("turn_id" to (answer ?: question)?.turnId, "sentence_id" to answer?.sentenceId, "conversation_id" to conversationId)

    private fun capability(event: String, item: CapabilityI?) = track(event, mapOf("capability_id" to item?.id(), "capability_name" to item?.name()))

    /**
     * pending_text is added last, so it overrides a pending_text already in params. When no text
     * is pending, the key is dropped.
     */
    fun report(params: Map<String, Any?>) = track("chat_send", params + ("pending_text" to pendingText))
    fun reportLoginSuccess() = track("chat_login_success")
    fun reportVipBotClick() = track("chat_vip_bot_click")
    fun reportBotClick(targetBotId: String) = track("chat_bot_click", mapOf("target_bot_id" to targetBotId))
    /**
     * Shares its event id with reportRecommendBotItem; the two differ only in whether
     * target_bot_id is present.
     */
    fun reportEmptyBotItem() = track("chat_recommend_bot_show")
    fun reportRecommendBotItem(targetBotId: String) = track("chat_recommend_bot_show", mapOf("target_bot_id" to targetBotId))
    fun reportItemClick() = track("chat_item_click")
    fun reportPairClick(turnId: String?) = track("chat_pair_click", mapOf("turn_id" to turnId))
    fun reportStopAnswer(question: ChatItem?, answer: ChatItem?) = track("chat_stop_answer", turnProps(question, answer))
    fun reportRegenerate(question: ChatItem?, answer: ChatItem?) = track("chat_regenerate", turnProps(question, answer))
    fun reportDelete(question: ChatItemBase?, answer: ChatItem?, confirmed: Boolean? = null) =
        track("chat_delete", turnProps(question, answer) + ("confirmed" to confirmed))
    fun reportDeleteTurn(question: ChatItem?, answer: ChatItem?, success: Boolean) =
        track("chat_delete_turn", turnProps(question, answer) + ("success" to success))
    /**
     * Takes the answer first, unlike the other turn events, but passes both to turnProps in the
     * usual question/answer order.
     */
    fun reportFavoriteClick(answer: ChatItem?, question: ChatItem?) = track("chat_favorite_click", turnProps(question, answer))
    fun reportAnswerReport(question: ChatItem?, answer: ChatItem?) = track("chat_answer_report", turnProps(question, answer))
    fun reportSkipThinkShown(turnId: String?) = track("chat_skip_think_show", mapOf("turn_id" to turnId))
    fun reportSuggestedQuestionClick(question: ChatItem?, answer: ChatItem?, clicked: Any?) =
        track("chat_suggested_question_click", turnProps(question, answer) + ("question" to clicked?.toString()))
    fun reportRelatedQuestionClick(turnId: String?, fromPopMenu: Boolean) =
        track("chat_related_question_click", mapOf("turn_id" to turnId, "from_pop_menu" to fromPopMenu))
    fun reportCoinCenterClick() = track("chat_coin_center_click")
    fun reportAiAbilitySelect(item: CapabilityI?) = capability("chat_capability_select", item)
    fun reportAiAbilityClick(item: CapabilityI?) = capability("chat_capability_click", item)
    fun reportAiAbility(item: CapabilityI?) = capability("chat_capability_show", item)
    fun reportAbilitySelected(item: CapabilityI?) = capability("chat_capability_selected", item)
    fun reportAbilityClose(item: CapabilityI?) = capability("chat_capability_close", item)
    fun reportModelShow(model: CapabilityI?) = capability("chat_model_show", model)
    fun reportModelSwitch(model: CapabilityI?) = capability("chat_model_switch", model)
    /**
     * The item is passed as the answer, so both turn_id and sentence_id come from it.
     */
    fun reportCropShow(item: ChatItem?) = track("chat_crop_show", turnProps(null, item))
    fun reportCropClick(item: ChatItem?) = track("chat_crop_click", turnProps(null, item))
    fun reportEnterSelectMode() = track("chat_select_mode")
    /**
     * Sentence ids are joined with commas, so [s1, s2] becomes "s1,s2".
     */
    fun reportShare(channel: String, sentenceIds: List<String>) =
        track("chat_share", mapOf("channel" to channel, "sentence_ids" to sentenceIds.joinToString(",")))
    fun reportShareClick(channel: String, sentenceIds: List<String>) =
        track("chat_share_click", mapOf("channel" to channel, "sentence_ids" to sentenceIds.joinToString(",")))
    fun reportShareClick(targetBotId: String, channel: String?, action: String?, hidePop: Boolean) =
        track("chat_bot_share_click", mapOf("target_bot_id" to targetBotId, "channel" to channel, "action" to action, "hide_pop" to hidePop))
    fun reportShareConversationResult(success: Boolean, firstCreate: Boolean, shareId: String?) =
        track("chat_share_conversation", mapOf("success" to success, "first_create" to firstCreate, "share_id" to shareId))
    fun reportStayDuration(duration: String) = track("chat_stay", mapOf("duration" to duration))

    fun reportLoginPromptClick() = track("chat_login_prompt_click")
    fun reportLoginPromptExposure() = track("chat_login_prompt_show")

    /** Links found in a question and how many of them could be attached. */
    fun reportUrlInfo(success: Boolean, failReason: FailReason?, urlCount: Int, validCount: Int) {
        // The fail reason is sent as its constant name, such as failCrawlerEmpty. A null reason
        // leaves fail_reason out.
        track(
            "chat_url_info",
            mapOf("success" to success, "fail_reason" to failReason?.name, "url_count" to urlCount, "valid_count" to validCount),
        )
    }

    /**
     * Granted and failed coin charges share one event id and differ only in the result value.
     */
    fun onCoinGranted() = track("chat_coin_cost", mapOf("result" to "success"))

    fun onCoinFailed() = track("chat_coin_cost", mapOf("result" to "fail"))

    fun onLike(question: ChatItem?, answer: ChatItem?) = track("chat_like", turnProps(question, answer))
    fun onDislike(question: ChatItem?, answer: ChatItem?) = track("chat_dislike", turnProps(question, answer))
    /**
     * The result code is sent by its name. A null file name or null result code leaves that key
     * out.
     */
    fun onFileUpload(data: com.ixvatia.chat.data.chat.FileUploadAnalytics) =
        track("chat_file_upload", mapOf("file_name" to data.file_name, "result_code" to data.result_code?.name))

    /**
     * The JSON object is sent as its string form under detail.
     */
    fun reportHighLightMismatch(detail: JSONObject) = track("chat_highlight_mismatch", mapOf("detail" to detail.toString()))
}
