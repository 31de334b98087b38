package com.ixvatia.feed.ui.detail

import com.ixvatia.feed.analytics.FeedAnalytics

/**
 * A page that hosts a card's detail fragments and owns the page's analytics; the fragments
 * report through it.
 */
interface FeedDetailHost {
    val pageTracker: FeedAnalytics

    fun getFeedAnalytics(): FeedAnalytics? = pageTracker
}
