/*
 * doWork runs sync and maps the outcome onto WorkManager. It succeeds when the request succeeded
 * and CoinManager got the valid balance, and asks for a retry otherwise. sync sits in the
 * companion so callers can run it without a worker.
 */
package com.ixvatia.wy.coins.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wy.coins.CoinManager
import com.ixvatia.wy.coins.data.repository.CoinsRepositoryImpl

/**
 * Fetches the coin count from the backend into CoinManager.
 */
class CoinSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = if (sync()) Result.success() else Result.retry()

    companion object {
        suspend fun sync(): Boolean {
            val response = CoinsRepositoryImpl().getCoinsValue()
            if (response is ApiResponse.Success && response.body.isSuc()) {
                CoinManager.updateCoinCount(response.body.data.validBalance)
                return true
            }
            return false
        }
    }
}
