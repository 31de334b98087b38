/*
 * Refreshes the logged-in user's profile from the API in a one-off WorkManager job and stores it
 * through UserManager. doWork returns success in every case: no login, empty userId, a failed
 * response or an exception. Because of that, WorkManager never retries it, and failures are only
 * logged. buildSyncRequest applies the shared WorkConstraints and sets no backoff policy.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import k10.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ApiService
import login.LoginManager
import timber.log.Timber
import u10.WorkConstraints

class SyncUserInfoWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "SyncUserInfoWorker"

        /**
         * 当前用户信息同步请求
         */
        fun buildSyncRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SyncUserInfoWorker>()
                //设置任务运行的基本条件,包括是否需要在设备充电时运行、联网[NetworkType]要求等
                .setConstraints(WorkConstraints.constraints)
                .build()
        }
    }
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            Timber.d("$TAG>>>doWork")
            // Logged-out users and empty ids skip the network call entirely. Either case still
            // reports success, so the job just ends.
            if(!LoginManager.isUserLogin()){
                Timber.d("$TAG>>>doWork no isUserLogin")
                return@withContext Result.success()
            }
            val userId = UserManager.getUserId()
            if(userId.isEmpty()){
                Timber.d("$TAG>>>doWork userId empty")
                return@withContext Result.success()
            }
            // getUserInfo is called with the id from UserManager. Only an HTTP success response is
            // inspected further; every other variant is only logged.
            val result = Injector.get(ApiService::class.java).getUserInfo(userId)
            when (result) {
                is ApiResponse.HttpSuccessResponse -> {
                    // 请求成功并处理结果
                    val userResponse = (result.body as BaseResponse<User>)
                    // saveUserInfo runs only when the response reports success. A failing code
                    // leaves the stored user info unchanged.
                    if (userResponse.isSuc()) {
                        Timber.d("$TAG>>>doWork sync isSuc")
                        UserManager.saveUserInfo(userResponse.data)
                    } else {
                        Timber.d("$TAG>>>doWork failed code:${userResponse.code}, msg:${userResponse.msg}")
                    }
                }
                // 处理其他状态...
                else -> {
                    Timber.d("$TAG>>>doWork error:$result")
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed. The fall-through below still reports success,
            // so a crash in the request is never retried.
            Timber.d("$TAG>>>doWork Exception:${e.message}")
            e.printStackTrace()
        }
        return@withContext Result.success()
    }
}
