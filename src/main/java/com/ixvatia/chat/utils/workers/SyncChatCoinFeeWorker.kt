/*
 * Fetches the current chat-coin fee standard from the server and writes it into ChatCoinFeeStore.
 * createRequest builds a one-time request using the network constraints from BridgeHost. doWork
 * calls getChatCoinFee on the IO dispatcher and passes the data to the store only for an HTTP
 * success whose body reports isSuc. Every other outcome is only logged.
 */
package com.ixvatia.chat.utils.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ixvatia.chat.utils.ChatCoinFeeStore
import com.ixvatia.http.internal.adapter.response.ApiResponse
import network.ServiceFactory as Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.ChatApiService2

/**
 * 同步对话币费用 Worker，获取最新的聊天币费用标准并注入到本地存储
 */
class SyncChatCoinFeeWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "SyncChatCoinFeeWorker"

        /**
         * 创建同步对话币费用的 Worker 请求
         */
        fun createRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SyncChatCoinFeeWorker>()
                .setConstraints(BridgeHost.networkConstraints())
                .build()
        }
    }

    /**
     * The whole body runs on Dispatchers.IO, and its last expression, Result.success(), becomes
     * the worker's result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            debug("$TAG>>>doWork")
            val apiService = Injector.get(ChatApiService2::class.java)
            val response = apiService.getChatCoinFee()

            // Every ApiResponse variant other than HttpSuccessResponse falls to the else branch
            // and is only logged.
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    if (response.body.isSuc()) {
                        debug("$TAG>>>doWork sync isSuc")
                        // 数据注入到本地存储
                        MainScope().launch {
                            ChatCoinFeeStore.updateChatCoinFee(response.body.data)
                        }
                    } else {
                        debug("$TAG>>>doWork failed code:${response.body.code}, msg:${response.body.msg}")
                    }
                }

                else -> {
                    debug("$TAG>>>doWork error:$response")
                }
            }
        } catch (ex: Exception) {
            debug("$TAG>>>doWork Exception:${ex.message}")
            ex.printStackTrace()
        }
        Result.success() // 处理失败也返回成功，避免 WorkManager 重试
    }
}
