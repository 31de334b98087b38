package com.ixvatia.wanyu.utils.sync.workers

import androidx.work.WorkManager
import com.ixvatia.feed.utils.sync.workers.SyncFeedTabWorker
import com.ixvatia.wanyu.App

/** The one-shot syncs the main screen starts: splash config, coins, profile, VIP, speech token, update check, feed tabs. */
object SyncWorkers {
    /** Delay of the update check after start, so it does not compete with the first screen. */
    const val UPDATE_CHECK_DELAY_SECONDS = 5L

    fun sync() {
        WorkManager.getInstance(App.getContext()).enqueue(
            listOf(
                SyncSplashScreenWorker.buildStartUpSyncRequest(),
                SyncCoinCountWorker.createWorkRequest(),
                SyncUserInfoWorker.buildSyncRequest(),
                SyncUserVipWorker.buildRequest(),
                SyncAsrTokenWorker.createSyncRequest(),
                AppUpdateDetectionWorker.createWorkRequest(UPDATE_CHECK_DELAY_SECONDS),
                SyncFeedTabWorker.createSyncRequest(),
            )
        )
    }
}
