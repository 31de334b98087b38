/*
 * Fetches an ASR token from AsrApi, keeps it in a process-wide companion cache, persists it as
 * JSON in KeyValueStore and schedules the next refresh. Readers call getAsrToken, which fills the
 * cache from the store on first use and requests an immediate sync when the token is empty. After
 * a valid response, doWork replaces the cache and writes it through. It then enqueues the next
 * sync through SyncScheduler, with a delay derived from the token's expiry. The reader and the
 * worker share the cache.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.network.AsrToken
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.App
import java.util.concurrent.TimeUnit
import k10.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l10.AsrApi
import timber.log.Timber
import scheduler.SyncScheduler
import u10.WorkConstraints

class SyncAsrTokenWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    companion object {
        const val TAG = "SyncAsrTokenWorker"
        const val MAX_RETRY_COUNT = 3
        private var retryCount = MAX_RETRY_COUNT
        const val SP_KEY_SYNC_ASR_TOKEN = "sp_key_sync_asr_token"

        // 在过期前一小时同步，且最短间隔一小时
        const val MIN_SYNC_DELAY_SECONDS = 60 * 60
        /**
         * Null only until the first getAsrToken call or successful doWork. After that it is never
         * set back to null, even when it holds an empty token.
         */
        private var cachedToken: AsrToken? = null
        fun getAsrToken(): String {
            val local = cachedToken
            if (local == null) {
                // The stored value must exist, because a null from the store throws here through
                // the non-null assertion.
                val localFromDB = KeyValueStore.getInstance().getValueByKey(SP_KEY_SYNC_ASR_TOKEN)!!
                if (localFromDB.isNotEmpty()) {
                    cachedToken = GsonUtils.fromJson(localFromDB, AsrToken::class.java)
                    if (App.isDebug()) Timber.d("$TAG>>>getAsrToken local:" + cachedToken)
                }
                // Falls back to an empty token so that later calls skip the store read. Those
                // calls keep returning an empty string and triggering syncs until doWork fills the
                // cache.
                if (cachedToken == null) cachedToken = AsrToken()
            }
            val result = cachedToken?.token ?: ""
            if (result.isEmpty()) {
                Timber.d("$TAG>>>getAsrToken result.isEmpty。 sync now")
                triggerSyncNow()
            }
            return result
        }

        fun triggerSyncNow() {
            Timber.d("${TAG}>>>needSyncNow")
            SyncScheduler.enqueueSyncAsrTokenWork(0L)
        }
        /**
         * Write errors are swallowed, so the in-memory token stays updated even when persistence
         * fails.
         */
        private fun writeTokenToPrefs() {
            try {
                val tokenJson = GsonUtils.toJson(cachedToken)
                KeyValueStore.getInstance().setValueByKey(SP_KEY_SYNC_ASR_TOKEN, tokenJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // duration 为 0 时立即执行一次
        fun createSyncRequest(duration: Long = 0): OneTimeWorkRequest {
            retryCount = MAX_RETRY_COUNT
            Timber.d("$TAG>>>startUpSyncWork duration:$duration")
            return OneTimeWorkRequestBuilder<SyncAsrTokenWorker>()
                .setConstraints(WorkConstraints.defaultConstraints())
                .setInitialDelay(duration, TimeUnit.SECONDS)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.SECONDS,
                )
                .build()
        }
    }
    override suspend fun doWork(): Result {
        Timber.d("$TAG>>>doWork start.")
        val response = withContext(Dispatchers.IO) {
            Injector.getService(AsrApi::class.java).fetchAsrToken()
        }
        when (response) {
            is ApiResponse.HttpSuccessResponse -> {
                if (!response.body.isSuc() || response.body.data?.token.isNullOrEmpty()) {
                    Timber.d("$TAG>>>doWork failed.code:${response.body.code}, msg:${response.body.msg}")
                } else {
                    Timber.d("$TAG>>>doWork success.")
                    cachedToken = response.body.data
                    writeTokenToPrefs()
                    if (App.isDebug()) Timber.d("$TAG>>>doWork success.data:${response.body.data}")
                    // Example: an expiry of 10800 gives 7200, and an expiry of 5000 gives 1400,
                    // which is raised to 3600. A null expiry counts as 0 and also ends at 3600.
                    var duration = (cachedToken?.expired ?: 0) - MIN_SYNC_DELAY_SECONDS
                    if (duration < MIN_SYNC_DELAY_SECONDS) {
                        Timber.d("$TAG>>>doWork Result success.net expired：${cachedToken?.expired}:$MIN_SYNC_DELAY_SECONDS")
                        duration = MIN_SYNC_DELAY_SECONDS.toLong()
                    }
                    Timber.d("$TAG>>>doWork Result success enqueueSyncAsrTokenWork duration:$duration")
                    SyncScheduler.enqueueSyncAsrTokenWork(duration)
                    return Result.success()
                }
            }
            else -> {
                Timber.d("$TAG>>>doWork error:$response")
            }
        }
        Timber.d("$TAG>>>doWork Result failure.retry_count:$retryCount")
        // Reached on an unsuccessful body, an empty token or any non-HTTP-success response. This
        // path enqueues no further sync.
        return Result.failure()
    }
}
