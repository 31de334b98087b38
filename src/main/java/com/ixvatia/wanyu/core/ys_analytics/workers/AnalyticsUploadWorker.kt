/*
 * Runs as a WorkManager job that uploads stored analytics rows to the server and removes them
 * locally once the server accepts them. doWork reads all pending rows on the logger's dispatcher,
 * splits them into groups and posts each group. It deletes a group's rows by id only after a
 * successful response with a success code. The first failed group ends the run, and isRetryable
 * turns that failure into either a retry or a final failure.
 */
package com.ixvatia.wanyu.core.ys_analytics.workers

import android.content.Context
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixvatia.http.internal.adapter.response.ApiResult
import com.ixvatia.wanyu.core.ys_analytics.AnalyticsLogger
import com.ixvatia.wanyu.core.ys_analytics.network.analyticsService
import com.ixvatia.wanyu.core.ys_analytics.network.asExternalModel
import com.ixvatia.wanyu.core.ys_analytics.repository.AnalyticsDatabase
import com.ixvatia.wanyu.core.ys_analytics.repository.AnalyticsRepository
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.withContext

class AnalyticsUploadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * The database is opened only on first use of repository inside doWork, then reused for the
     * rest of this worker instance.
     */
    private val databaseLazy = lazy {
        AnalyticsDatabase(applicationContext)
    }

    private val repository: AnalyticsRepository get() = databaseLazy.value

    private val batchSize = 50

    override suspend fun doWork(): Result = withContext(AnalyticsLogger.dispatcher) {
        AnalyticsLogger.log("doWork>>>start------------------------")
        val timeFirst = SystemClock.elapsedRealtime()

        val pendingItems = repository.getAnalyticsEntities()
        val timeQuery = SystemClock.elapsedRealtime() - timeFirst

        AnalyticsLogger.log("doWork>>>db getAnalyticsEntities   cost:" + timeQuery + ", size:" + pendingItems.size)
        if (pendingItems.isEmpty()) {
            AnalyticsLogger.log("doWork>>>getAnalyticsEntities size==0. Result.success")
            return@withContext Result.success()
        }

        // With 120 pending rows and a size of 50, this gives three groups of 50, 50 and 20.
        val batches = pendingItems.chunked(batchSize)
        AnalyticsLogger.log("doWork>>>getAnalyticsEntities chunked size:" + batches.size)
        for (batch in batches) {
            val timeNet = SystemClock.elapsedRealtime()
            val batchPayload = batch.map { it.asExternalModel() }
            val response = analyticsService.uploadAnalytics(batchPayload)
            val timeSecond = SystemClock.elapsedRealtime() - timeNet
            AnalyticsLogger.log("doWork>>>Upload net request cost:" + timeSecond)
            // Rows from earlier groups are already deleted when a later group fails, so a retry
            // resends only the rows still stored.
            if (response is ApiResult.Success && response.body.isCodeSuc()) {
                // 删除（带时间日志）
                val timeThree = SystemClock.elapsedRealtime()
                val idsToDelete = batch.map { it.id }
                repository.deleteByIds(idsToDelete)
                val timeCost3 = SystemClock.elapsedRealtime() - timeThree
                AnalyticsLogger.log("doWork>>>Upload success delete cost: " + timeCost3 + "，deleteByIds: " + idsToDelete)
            } else {
                AnalyticsLogger.log("doWork>>>Upload failed: $response")
                return@withContext if (isRetryable(response)) Result.retry() else Result.failure()
            }
        }
        AnalyticsLogger.log("doWork>>>end------------------------")
        Result.success()
    }

    private val timeoutKeywords = listOf("SocketTimeoutException", "ConnectTimeoutException")

    private fun isRetryable(response: ApiResult<BaseResponse<Any>, ErrorResponse>): Boolean {
        return when (response) {
            is ApiResult.NetworkError ->
                timeoutKeywords.any {
                    if (response.toString().contains(it)) {
                        AnalyticsLogger.log("doWork>>>Upload failed timeout")
                        return true
                    }
                    false
                }

            is ApiResult.HttpError -> {
                // Every HTTP error yields false, so the job fails without retry; 404 only gets its
                // own log line.
                if (response.code == 404) {
                    AnalyticsLogger.log("doWork>>>Upload failed 404")
                    return false
                }
                false
            }

            else -> false
        }
    }
}
