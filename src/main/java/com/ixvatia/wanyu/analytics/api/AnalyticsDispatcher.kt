package com.ixvatia.wanyu.analytics.api

import com.ixvatia.model.Page
import timber.log.Timber

/**
 * Page-view analytics: remembers the page shown last and logs each view.
 */
object AnalyticsDispatcher {
    @Volatile
    var currentPage: Page = Page.unknown
        private set

    fun dispatch(info: AnalyticsPageInfo) = trackPageView(info.page)

    fun trackPageView(page: Page) {
        currentPage = page
        Timber.tag("Analytics").d("page_view %s", page.name)
    }
}
