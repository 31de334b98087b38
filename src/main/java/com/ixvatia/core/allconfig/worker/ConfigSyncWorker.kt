/*
 * Background job that runs a config sync through ConfigManager once a network connection exists.
 * schedule queues it under one unique name.
 */
package com.ixvatia.core.allconfig.worker

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ixvatia.core.allconfig.manager.ConfigManager
import java.util.concurrent.TimeUnit

/**
 * Syncs the remote config once the network is up; scheduled by ConfigManager (one at a time).
 */
class ConfigSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * A false result from syncNetInfo makes WorkManager run the job again later with backoff,
     * still under the network constraint.
     */
    override suspend fun doWork(): Result =
        if (ConfigManager.getInstance().syncNetInfo()) Result.success() else Result.retry()

    companion object {
        const val WORK_NAME = "all_config_sync"

        fun schedule(context: Context, delayMinutes: Long) {
            val request = OneTimeWorkRequestBuilder<ConfigSyncWorker>()
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // REPLACE drops any pending run of the same name, so calling schedule again restarts
            // the delay rather than queuing a second sync.
            workManager(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        private fun workManager(context: Context): WorkManager = try {
            WorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            // No androidx.startup initializer ran (e.g. a process without the merged manifest).
            WorkManager.initialize(context, Configuration.Builder().build())
            // Initialising with a default Configuration and then reading the instance again lets
            // schedule proceed after the first lookup threw.
            WorkManager.getInstance(context)
        }
    }
}
