package com.ixvatia.wanyu.analytics.api

import android.os.SystemClock
import timber.log.Timber

/** The app session: its start, the startup report, the pages viewed and the time spent on the main screen. */
object AnalyticsSession {
    private var sessionStart = 0L
    private var lastDurationMark = 0L

    fun report() {
        Timber.tag("Analytics").d("session page %s", AnalyticsDispatcher.currentPage.name)
    }

    fun startSession() {
        sessionStart = SystemClock.elapsedRealtime()
        Timber.tag("Analytics").d("session_start")
    }

    fun reportStartup() {
        Timber.tag("Analytics").d("startup")
    }

    /** Reports the time since the previous call (the first call only starts the clock). */
    fun reportDuration() {
        val now = SystemClock.elapsedRealtime()
        if (lastDurationMark != 0L) Timber.tag("Analytics").d("duration %d", now - lastDurationMark)
        lastDurationMark = now
    }
}
