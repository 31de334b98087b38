package com.ixvatia.feed.ui.home

import com.ixvatia.model.router.FromWay

/** The screen that hosts the home feed tabs (the main screen). */
interface FeedHomeHost {
    fun onFragmentsShown()
    fun onFragmentsHidden()

    /** A card id handed over by a push, with where it came from; read once. */
    fun takePendingDeepLink(): Pair<String, FromWay?>?
    fun hideBottomBar()
    fun showBottomBar()
}
