/*
 * Sends baike events with a fixed page, refer page and baike id.
 */
package com.ixvatia.feed.analytics

import analytics.Analytics
import com.ixvatia.model.Page

/** Events of one baike (interest word) page or popup: show, dismiss, image and card clicks. */
class FeedTracker(private val referPage: Page, private val page: Page, private val baikeId: String) {

    /**
     * Map plus an array of pairs makes a new map in which extra keys override the base ones. For
     * example, reportImageClick("u") sends page, refer_page, baike_id and url=u.
     */
    private fun track(event: String, vararg extra: Pair<String, Any?>) = Analytics.tracker.track(
        event, mapOf("page" to page.name, "refer_page" to referPage.name, "baike_id" to baikeId) + extra
    )

    fun reportShow() = track("baike_show")

    fun reportDismiss() = track("baike_dismiss")

    fun reportImageClick(url: String) = track("baike_image_click", "url" to url)

    fun reportImageShown(url: String) = track("baike_image_show", "url" to url)

    fun reportCardClick(cardId: String) = track("baike_card_click", "card_id" to cardId)
}
