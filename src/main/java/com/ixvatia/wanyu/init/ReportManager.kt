package com.ixvatia.wanyu.init

import timber.log.Timber

/** Reports how long the app ran before the user sent feedback. */
object ReportManager {
    fun report(userId: String, durationMs: Long, endTime: Long) =
        Timber.d("feedback_app_duration user=%s duration=%d end=%d", userId, durationMs, endTime)
}
