/*
 * Every profile-list click and exposure becomes a tracker event with the same payload shape. The
 * six public methods differ only in the event name and in what goes into the extra slot.
 */
package com.ixvatia.wanyu.analytics.api

import com.ixvatia.model.feed.FeedBaseBean
import tracking.EventTracker

/** Clicks and exposures of the profile page's list items (chat, card, baike), per tab. */
class MineAnalytics {
    /**
     * Each event sends a map with the keys tab, actionId and extra. Extra stays null when no value
     * is passed, as for chat and baike clicks.
     */
    private fun send(event: String, tab: String, actionId: String, extra: Any? = null) =
        EventTracker.event(event).send(mapOf("tab" to tab, "actionId" to actionId, "extra" to extra))

    fun onChatClick(tab: String, actionId: String) = send("mine_chat_click", tab, actionId)

    /**
     * Card events fill extra with the card's id, while chat and baike exposures fill it with the
     * caller's index string.
     */
    fun onCardClick(tab: String, bean: FeedBaseBean, actionId: String) = send("mine_card_click", tab, actionId, bean.cardId)

    fun onBaikeClick(tab: String, actionId: String) = send("mine_baike_click", tab, actionId)

    fun onChatExposure(tab: String, actionId: String, index: String) = send("mine_chat_exposure", tab, actionId, index)

    fun onCardExposure(tab: String, bean: FeedBaseBean, actionId: String) = send("mine_card_exposure", tab, actionId, bean.cardId)

    fun onBaikeExposure(tab: String, actionId: String, index: String) = send("mine_baike_exposure", tab, actionId, index)
}
