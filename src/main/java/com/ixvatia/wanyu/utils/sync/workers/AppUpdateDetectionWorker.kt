/*
 * Defines a WorkManager job that waits the given number of seconds, under the shared default
 * constraints, and then asks the application instance to check app state. Scheduling the built
 * request is left to whoever calls the factory.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ixvatia.wanyu.App
import java.util.concurrent.TimeUnit
import timber.log.Timber
import u10.WorkConstraints

class AppUpdateDetectionWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    companion object {
        const val TAG = "AppUpdateDetectionWorker"

        fun createWorkRequest(delaySeconds: Long): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<AppUpdateDetectionWorker>()
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .setConstraints(WorkConstraints.defaultConstraints())
                .build()
    }

    override suspend fun doWork(): Result {
        Timber.d("$TAG>>>doWork start.")
        // Success is returned whenever checkAppState returns normally, so WorkManager never
        // retries this job.
        App.getInstance().checkAppState()
        return Result.success()
    }
}
