package scheduler

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.core.ys_analytics.workers.AnalyticsUploadWorker
import com.ixvatia.wanyu.utils.sync.workers.SyncAsrTokenWorker
import u10.WorkConstraints
import java.util.concurrent.TimeUnit

/** Schedules the background jobs that repeat: the analytics upload and the speech-token refresh. */
object SyncScheduler {
    const val ANALYTICS_UPLOAD_WORK = "analytics_upload_work"
    const val SYNC_ASR_TOKEN_WORK = "sync_asr_token_work"

    /** Uploads queued analytics rows every 15 minutes (WorkManager's shortest period). */
    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<AnalyticsUploadWorker>(15, TimeUnit.MINUTES)
            .setConstraints(WorkConstraints.defaultConstraints())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(ANALYTICS_UPLOAD_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /** Replaces any pending token refresh with one that runs after [delaySeconds]. */
    fun enqueueSyncAsrTokenWork(delaySeconds: Long) {
        WorkManager.getInstance(App.getContext()).enqueueUniqueWork(
            SYNC_ASR_TOKEN_WORK,
            ExistingWorkPolicy.REPLACE,
            SyncAsrTokenWorker.createSyncRequest(delaySeconds)
        )
    }
}
