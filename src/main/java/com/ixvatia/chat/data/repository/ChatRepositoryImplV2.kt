package com.ixvatia.chat.data.repository

import api.ChatV2ApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatIds
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same pattern as ChatRepositoryImpl: each request runs on the dispatcher, which is Dispatchers.IO
 * by default.
 */
class ChatRepositoryImplV2(
    private val apiService: ChatV2ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatRepositoryV2 {
    override suspend fun newConversation(
        userId: String,
        botId: String
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.newConversation(userId, botId)
        }
    }

    /**
     * The response data is typed Any, so it carries no typed fields for callers to read.
     */
    override suspend fun cancelChatSse(req: ChatIds): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.cancelChatSse(req)
        }
    }

}
