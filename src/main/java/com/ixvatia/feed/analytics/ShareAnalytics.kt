/*
 * Sends share-sheet events that carry the page, the refer page, the card's id and type, and any
 * extras added last.
 */
package com.ixvatia.feed.analytics

import analytics.Analytics
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.wanyu.analytics.data.ShareActionName

/** Analytics of a card's share sheet: its exposure and the channel the user picked. */
class ShareAnalytics(private val page: Page, private val referPage: Page) {

    fun trackExpose(card: FeedBaseBean) = track("share_sheet_exposure", card)

    /**
     * The action is reported as the enum constant's name.
     */
    fun trackShare(action: ShareActionName, card: FeedBaseBean) = track("share_click", card, "action" to action.name)

    private fun track(event: String, card: FeedBaseBean, vararg extra: Pair<String, Any?>) {
        Analytics.tracker.track(
            event,
            linkedMapOf<String, Any?>("page" to page.name, "refer_page" to referPage.name, "card_id" to card.cardId, "card_type" to card.type)
                .apply { putAll(extra) }
        )
    }
}
