package com.ixvatia.wanyu.analytics.api

import timber.log.Timber

/** The analytics session: reports the pages viewed so far. */
object AnalyticsSession {
    fun report() {
        Timber.tag("Analytics").d("session page %s", AnalyticsDispatcher.currentPage.name)
    }
}
