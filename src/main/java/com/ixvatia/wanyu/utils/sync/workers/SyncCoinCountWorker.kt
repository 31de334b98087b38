/*
 * Fetches the coin count through MMKVManager on the IO dispatcher. It saves the count through the
 * same manager only when the response succeeds and its data passes isCoins(). The request carries
 * the shared default constraints and no initial delay.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wy.coins.MMKVManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import u10.WorkConstraints

class SyncCoinCountWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "SyncCoinCountWorker"
        fun createWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<SyncCoinCountWorker>()
                .setConstraints(WorkConstraints.defaultConstraints())
                .build()
    }

    /**
     * Error responses and caught exceptions still end in success, so WorkManager never retries
     * this work. Those failures appear only in the log.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            Timber.d("$TAG>>>doWork")
            // 同步金币
            val coinResponse = MMKVManager.fetchCoins()
            when (coinResponse) {
                is ApiResponse.HttpSuccessResponse -> {
                    if (coinResponse.body.isSuc()) {
                        Timber.d("$TAG>>>doWork sync isSuc")
                        // A successful body whose data fails isCoins() is dropped without saving
                        // or logging.
                        if (coinResponse.body.data.isCoins()) {
                            MMKVManager.saveCoins(
                                coinResponse.body.data,
                            )
                        }
                    } else {
                        Timber.d("$TAG>>>doWork failed code:${coinResponse.body.code}, msg:${coinResponse.body.msg}")
                    }
                }
                else -> {
                    Timber.d("$TAG>>>doWork error:$coinResponse")
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so control falls through to the success
            // result below.
            Timber.d("$TAG>>>doWork Exception:${e.message}")
            e.printStackTrace()
        }
        return@withContext Result.success()
    }
}
