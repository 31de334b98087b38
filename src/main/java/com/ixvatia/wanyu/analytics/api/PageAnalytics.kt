package com.ixvatia.wanyu.analytics.api

import timber.log.Timber

/** Tab switches of the main screen. */
object PageAnalytics {
    fun reportPageSwitch(currentPage: String, lastPage: String) {
        Timber.tag("Analytics").d("page_switch %s -> %s", lastPage, currentPage)
    }
}
