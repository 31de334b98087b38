package com.ixvatia.feed.ui.home

import com.ixvatia.model.feed.FeedResp

/** What a feed list page tells its cards and subclasses. */
interface FeedPageCallback {
    fun isQuickNewsEnabled(): Boolean = false

    fun getScaleFactor(): Float = 0f

    fun onVisibleChanged() {}

    fun onInvisibleChanged() {}

    /** Called after a page of cards has been shown. */
    fun onFeedDataLoaded(feedResp: FeedResp) {}
}

/** A host activity that opens the feed at a given card (card id and where the user came from). */
interface FeedJumpInfoProvider {
    fun getJumpInfo(): Pair<String, com.ixvatia.model.router.FromWay>?
}
