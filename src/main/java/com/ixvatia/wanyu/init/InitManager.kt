package com.ixvatia.wanyu.init

import com.ixvatia.wanyu.utils.sync.workers.SyncWorkers

/** Work run when the app comes back to the front. */
object InitManager {
    private var lastResume = 0L

    /** Syncs the user's data again when the app was away for more than a minute. */
    fun onAppResume() {
        val now = System.currentTimeMillis()
        if (lastResume != 0L && now - lastResume > 60_000L) {
            SyncWorkers.sync()
        }
        lastResume = now
    }
}
