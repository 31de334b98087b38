/*
 * Fetches the splash-screen config from the remote config service in a background WorkManager job,
 * caches it as JSON in the key-value store, and warms Glide's cache with its light and dark
 * background images. The companion holds an in-memory copy that both getSplashScreen and doWork
 * use. getSplashScreen lazily reloads that copy from storage when it is null, and doWork replaces
 * it on success. buildStartUpSyncRequest resets a shared retry counter before building the
 * request. Each non-success path in doWork goes through resolveRetryResult, which uses up that
 * counter before giving up.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.app.OperateConfig
import com.ixvatia.model.app.SplashScreenView
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.BaseResponse
import k10.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.ConfigService
import timber.log.Timber
import u10.WorkConstraints
import java.util.concurrent.TimeUnit

class SyncSplashScreenWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    companion object {
        const val TAG = "SyncSplashScreenWorker"
        const val SPLASH_SCREEN_KEY = "sp_key_splash_screen"
        const val MAX_RETRY_COUNT = 3
        /**
         * Companion state shared by every worker instance in the process, not tracked per request.
         * With MAX_RETRY_COUNT at 3, a run returns retry three times (3→2→1→0) and fails on its
         * fourth bad attempt.
         */
        private var retryCount = MAX_RETRY_COUNT
        private var splashScreenView: SplashScreenView? = null
        fun getSplashScreen(): SplashScreenView? {
            // Storage is read only while the memory copy is null. After the first successful load
            // or sync, later calls return the cached object directly.
            if(splashScreenView == null) {
                //查询本地
                val localSplashScreenStr = KeyValueStore.getInstance().getString(SPLASH_SCREEN_KEY).orEmpty()
                if (localSplashScreenStr.isNotEmpty()) {
                    splashScreenView = GsonUtils.fromJson(localSplashScreenStr, SplashScreenView::class.java)
                    Timber.d("$TAG>>>getSplashScreen local:$splashScreenView")
                }
            }
            return splashScreenView
        }

        fun buildStartUpSyncRequest(): OneTimeWorkRequest {
            // Resets the shared counter so each newly built request gets the full three retries,
            // not whatever an earlier run left behind.
            retryCount = MAX_RETRY_COUNT
            Timber.d("$TAG>>>startUpSyncWork")

            return OneTimeWorkRequestBuilder<SyncSplashScreenWorker>()
                .setConstraints(WorkConstraints.constraints)
                .setBackoffCriteria(
                    // 设置重试策略为线性退避（LINEAR）
                    BackoffPolicy.LINEAR,
                    // 设置退避时间为 10 秒
                    10L,
                    // 设置时间单位为秒
                    TimeUnit.SECONDS
                )
                .build()
        }
    }

    /**
     * Runs on the IO dispatcher because it makes a network call and writes to storage. Every
     * branch yields a WorkManager Result.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            val apiService = Injector.get(ConfigService::class.java)
            when (val result = apiService.getConfig("splashScreenView")) {
                is ApiResponse.HttpSuccessResponse -> {
                    val operateConfigEntity = result.body as BaseResponse<OperateConfig>
                    // A result counts as usable only if the response reports success and carries a
                    // non-null splashScreenView. Anything else goes down the retry path.
                    if (operateConfigEntity.isSuc() && operateConfigEntity.data.splashScreenView != null) {
                        // 请求成功并处理结果
                        Timber.d("$TAG>>>success ")
                        // The memory copy is updated before caching, because cacheSplashScreen
                        // serializes this field. Later getSplashScreen calls then return the new
                        // value without reading storage.
                        splashScreenView = operateConfigEntity.data.splashScreenView
                        cacheSplashScreen()

                        // preload only starts loading into Glide's cache. The worker returns
                        // success without waiting for either image to finish downloading.
                        splashScreenView?.background?.let { background ->
                            Timber.d("$TAG>>>success start download")
                            Glide.with(appContext)
                                .asDrawable()
                                .load(background)
                                .preload()
                        }
                        splashScreenView?.backgroundDark?.let { backgroundDark ->
                            Timber.d("$TAG>>>success start download dark")
                            Glide.with(appContext)
                                .asDrawable()
                                .load(backgroundDark)
                                .preload()
                        }

                        Result.success()
                    } else {
                        resolveRetryResult()
                    }
                }
                // 处理其他状态...
                else -> {
                    resolveRetryResult()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resolveRetryResult()
        }
    }

    private fun resolveRetryResult(): Result {
        return if (retryCount > 0) {
            retryCount--
            Timber.d("$TAG>>>retry ")
            Result.retry()
        } else {
            Timber.d("$TAG>>>failure ")
            // 失败时返回Result.failure()对象
            Result.failure()
        }
    }

    /**
     * Serialization or storage errors are caught here, so a failed cache write never fails the
     * sync. The in-memory copy stays updated either way.
     */
    private fun cacheSplashScreen() {
        try {
            val splashScreenString = GsonUtils.toJson(splashScreenView)
            KeyValueStore.getInstance().putString(SPLASH_SCREEN_KEY, splashScreenString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
