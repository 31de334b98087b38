/*
 * Shared log tag and coroutine dispatcher for the analytics upload; log writes Timber debug lines
 * under that tag.
 */
package com.ixvatia.wanyu.core.ys_analytics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

/** Log and dispatcher of the analytics upload. */
object AnalyticsLogger {
    const val TAG = "Analytics"

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun log(message: String) {
        Timber.tag(TAG).d(message)
    }
}
