/*
 * Supplies ChatViewModelV2 to ViewModelProvider, wiring a repository over the API service from
 * ServiceFactory and an SSE client that shares ServiceFactory's OkHttp client. Retry delays and
 * excluded error codes come from FeatureManager when create is called.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.chat.data.repository.ChatRepositoryImplV2
import api.ChatV2ApiService
import com.ixvatia.wanyu.manager.FeatureManager
import network.ServiceFactory
import okhttp3.internal.sse.SseRetryConfig

class ChatViewModelFactoryV2(
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of ChatViewModelV2 as the requested class.
        if (modelClass.isAssignableFrom(ChatViewModelV2::class.java)) {
            val apiService = ServiceFactory.create(ChatV2ApiService::class.java)
            val repository = ChatRepositoryImplV2(apiService)
            val okHttp = ServiceFactory.okHttpClient
            // The cast to T is unchecked because of erasure; the class check above is what admits
            // it.
            return ChatViewModelV2(
                repository,
                com.ixvatia.sse.SseClient(
                    okHttp,
                    SseRetryConfig.createOptimized(
                        enableDebugLog = false,
                        originalRetryDelaysMs = FeatureManager.sseRetryDelaysMs(),
                        blackErrorCode = FeatureManager.sseRetryBlackErrorCodes(),
                    )
                )
            ) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
