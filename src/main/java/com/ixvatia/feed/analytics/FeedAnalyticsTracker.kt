/*
 * Sends the image preview events with only the page given by the caller. Unlike FeedAnalytics, it
 * adds no refer page or feed label.
 */
package com.ixvatia.feed.analytics

import analytics.Analytics
import com.ixvatia.model.Page

/** Events of a card's image preview. */
object FeedAnalyticsTracker {
    fun trackImagePreview(page: Page, cardId: String?) =
        Analytics.tracker.track("image_preview", mapOf("page" to page.name, "card_id" to cardId))

    fun trackImagePreviewAction(page: Page, cardId: String?, url: String?) =
        Analytics.tracker.track("image_preview_action", mapOf("page" to page.name, "card_id" to cardId, "url" to url))
}
