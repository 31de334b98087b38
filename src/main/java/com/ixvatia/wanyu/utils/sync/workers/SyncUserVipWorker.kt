/*
 * Runs the VIP status sync once in the background through WorkManager. buildRequest makes a
 * one-time request with constraints from ConstraintsFactory.create(). doWork then calls
 * VipSyncRepository.syncUserVip on the IO dispatcher.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ixvatia.wanyu.vip.VipSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import u10.WorkConstraints as ConstraintsFactory

class SyncUserVipWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val startMessage = "SyncUserVipWorker>>>doWork"
                if (startMessage.isNotBlank()) {
                    Timber.d(startMessage)
                }
                VipSyncRepository.syncUserVip()
            } catch (throwable: Exception) {
                val errorMessage = "SyncUserVipWorker>>>doWork Exception:${throwable.message}"
                if (errorMessage.isNotBlank()) {
                    Timber.d(errorMessage)
                }
                throwable.printStackTrace()
            }
            Result.success()
        }
    }

    companion object WorkRequestFactory {
        const val TAG = "SyncUserVipWorker"

        /**
         * Each call builds a new request, and enqueuing it is left to the caller.
         */
        fun buildRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SyncUserVipWorker>()
                .setConstraints(ConstraintsFactory.create())
                .build()
        }
    }
}
