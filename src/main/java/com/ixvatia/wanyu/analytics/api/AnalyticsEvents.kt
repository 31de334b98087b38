package com.ixvatia.wanyu.analytics.api

import timber.log.Timber

/** One-off events of the main screen. */
object AnalyticsEvents {
    fun reportNotificationPermission(granted: Boolean) {
        Timber.tag("Analytics").d("notification_permission %s", granted)
    }
}
