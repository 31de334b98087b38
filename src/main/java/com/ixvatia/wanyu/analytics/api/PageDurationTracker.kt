package com.ixvatia.wanyu.analytics.api

import tracking.EventTracker

/** How long the profile page stayed in view, and which of its tabs was picked. */
class PageDurationTracker {
    fun start() = EventTracker.event("mine_page_start").send(null)

    fun reportDuration(durationMs: Long) = EventTracker.event("mine_page_duration").send(durationMs)

    fun onFirstTabSelected() = EventTracker.event("mine_tab_select").send(0)

    fun onSecondTabSelected() = EventTracker.event("mine_tab_select").send(1)
}
