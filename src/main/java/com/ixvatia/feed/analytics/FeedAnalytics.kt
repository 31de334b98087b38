/*
 * Builds and sends feed page analytics events. Every public method sends through track, which puts
 * the page, the refer page and, when present, the feed label before the event's own parameters.
 * Card events add their card fields through cardParams. referPage is the one mutable field;
 * updateReferPage changes it for all events sent afterwards.
 */
package com.ixvatia.feed.analytics

import analytics.Analytics
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedImageVideoBean
import com.ixvatia.model.feed.FeedItem

/** What started a feed page load, reported with the load. */
enum class FeedLoadTrigger {
    /**
     * Each constant's name is sent as the "trigger" value, so renaming a constant changes the
     * reported data.
     */
    manual_load_trigger, manual_load_success, auto_preload_trigger, auto_preload_success
}

/**
 * Analytics of a feed list page: page, card exposure/stay/click, loads and the title-bar entries.
 * Every event carries the page, the page it was opened from and the feed tab's label.
 */
open class FeedAnalytics(
    val page: Page = Page.feed,
    var referPage: Page = Page.main,
    val labelReq: FeedLabelReq? = null,
) {
    /** Bound to a card's exposure view; exposureTime is stamped when the card comes into view. */
    data class ExposureData(val position: Int, var exposureTime: Long = 0L, val cardId: String? = null)

    /**
     * This affects events tracked from now on. A ShareAnalytics already returned by getShareInfo
     * keeps the refer page it was created with.
     */
    fun updateReferPage(page: Page) {
        referPage = page
    }

    /**
     * The map is insertion-ordered. Parameters are added after the base keys, so a parameter named
     * "page" or "refer_page" would replace the base value.
     */
    private fun track(event: String, params: Map<String, Any?> = emptyMap()) {
        val all = LinkedHashMap<String, Any?>()
        all["page"] = page.name
        all["refer_page"] = referPage.name
        // The label is sent as its toString() text, and the key is left out entirely when labelReq
        // is null.
        labelReq?.let { all["feed_label"] = it.toString() }
        all.putAll(params)
        Analytics.tracker.track(event, all)
    }

    /**
     * The card fields come first and extras follow. For example, onCardStay(bean, 1200) sends
     * card_id, request_id, stream_id, card_type and duration=1200, plus the base keys.
     */
    private fun cardParams(bean: FeedBaseBean, vararg extra: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>(
            "card_id" to bean.cardId,
            "request_id" to bean.requestId,
            "stream_id" to bean.streamId,
            "card_type" to bean.type,
        ).apply { putAll(extra) }

    /**
     * The parameters are passed through unchanged; a null requestId or cardIds is sent as null.
     */
    fun onFeedFetched(requestId: String?, cardIds: String?, costMs: Long, success: Boolean) =
        track("feed_fetch", mapOf("request_id" to requestId, "card_ids" to cardIds, "cost" to costMs, "success" to success))

    fun onRefreshRequest() = track("feed_refresh")

    fun onLoadMoreRequest() = track("feed_load_more")

    fun onLoadTrigger(trigger: FeedLoadTrigger) = track("feed_load_trigger", mapOf("trigger" to trigger.name))

    fun onCardClick(bean: FeedBaseBean, subType: Int) = track("card_click", cardParams(bean, "sub_type" to subType))

    fun onCardExposure(bean: FeedBaseBean, subType: Int = 0) = track("card_exposure", cardParams(bean, "sub_type" to subType))

    fun onCardStay(bean: FeedBaseBean, stayMs: Long) = track("card_stay", cardParams(bean, "duration" to stayMs))

    /**
     * The image-video events carry only card_id beyond the base keys, not the other card fields.
     */
    fun onImageVideoStay(bean: FeedImageVideoBean) = track("image_video_stay", mapOf("card_id" to bean.cardId))

    fun onImageVideoLeave(bean: FeedImageVideoBean) = track("image_video_leave", mapOf("card_id" to bean.cardId))

    /**
     * max_index is the bean's currentMaxSelectIndex when the selection happens.
     */
    fun onImageVideoPageSelected(bean: FeedImageVideoBean) =
        track("image_video_select", mapOf("card_id" to bean.cardId, "max_index" to bean.currentMaxSelectIndex))

    /** A text card's article style tab shown or picked ([index] of [count], from 1). */
    fun reportArticleTab(bean: FeedBaseBean, count: Int, index: Int) =
        track("article_tab", cardParams(bean, "tab_count" to count, "tab_index" to index))

    fun reportFollowShow(bean: FeedBaseBean) = track("follow_exposure", cardParams(bean))

    fun reportFollowClick(bean: FeedBaseBean, followed: Boolean) = track("follow_click", cardParams(bean, "followed" to followed))

    /**
     * With no last item, last_card_id is sent as null.
     */
    fun onPagePause(stayMs: Long, lastItem: FeedItem?) =
        track("page_stay", mapOf("duration" to stayMs, "last_card_id" to lastItem?.cardId))

    fun reportMineExposure() = track("mine_entry_exposure")

    fun reportLoginState() = track("login_state_exposure")

    fun reportLoginClick() = track("login_click")

    fun reportMineClick() = track("mine_entry_click")

    fun onLikeClick(bean: FeedBaseBean) = track("like_click", cardParams(bean, "liked" to bean.isLiked))

    fun onDislikeClick(bean: FeedBaseBean) = track("dislike_click", cardParams(bean, "disliked" to bean.isDisliked))

    fun onFavoriteClick(bean: FeedBaseBean) = track("favorite_click", cardParams(bean, "favorited" to bean.isFavorited))

    fun onReportClick(bean: FeedBaseBean) = track("report_click", cardParams(bean))

    fun onReportResult(bean: FeedBaseBean, success: Boolean) = track("report_result", cardParams(bean, "success" to success))

    fun onLoginTipsShow(bean: FeedBaseBean) = track("login_tips_exposure", cardParams(bean))

    fun onLoginTipsClick(bean: FeedBaseBean) = track("login_tips_click", cardParams(bean))

    /** Analytics of the share sheet opened from this page. */
    fun getShareInfo(): ShareAnalytics = ShareAnalytics(page, referPage)

    /**
     * The three numbers are sent as given; no ratio is computed here.
     */
    fun trackReadingProgress(cardBean: FeedBaseBean, scrollRange: Int, contentRange: Int, cardRank: Int) =
        track("reading_progress", cardParams(cardBean, "scroll_range" to scrollRange, "content_range" to contentRange, "card_rank" to cardRank))

    /**
     * max_scroll is sent as a Float, unlike the Int ranges in reading_progress.
     */
    fun reportReadDuration(cardBean: FeedBaseBean, durationMs: Long, maxScroll: Float) =
        track("read_duration", cardParams(cardBean, "duration" to durationMs, "max_scroll" to maxScroll))
}
