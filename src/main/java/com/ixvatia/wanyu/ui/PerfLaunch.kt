package com.ixvatia.wanyu.ui

import com.ixvatia.feed.utils.apm.FeedPerfMonitor
import com.ixvatia.wanyu.data.NavigationPage

/** The feed's first-show timing starts at the main screen's launch. */
fun FeedPerfMonitor.Companion.setLaunchTime(elapsedMs: Long) {
    pageCreateTime = elapsedMs
}

/** The feed's first-show timing counts only when a feed tab is the first page shown. */
fun FeedPerfMonitor.Companion.setDefaultPageId(pageId: Int) {
    isFirstShow = isFirstShow && (pageId == NavigationPage.Feed.id || pageId == NavigationPage.FeedV2.id)
}
