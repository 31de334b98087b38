/*
 * Implements ChatRepository by passing each call, with its arguments, to ChatApiService and
 * returning the ApiResponse it gives back unchanged. Every call runs on the injected dispatcher
 * through withContext, so callers may suspend from any thread. No state is kept between calls.
 */
package com.ixvatia.chat.data.repository

import api.ChatApiService
import com.ixvatia.chat.data.chat.FeedTurnReq
import com.ixvatia.chat.data.chat.RecommendResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO. Passing another dispatcher changes where every
 * service call runs.
 */
class ChatRepositoryImpl(
    private val apiService: ChatApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatRepository {

    override suspend fun recommendData(): ApiResponse<BaseResponse<RecommendResp>, ErrorResponse> {
        // withContext suspends the caller until the service call has finished on the dispatcher,
        // then yields its result.
        return withContext(dispatcher) {
            apiService.recommendData()
        }
    }

    override suspend fun feedbackTurn(
        userId: String,
        botId: String,
        turnId: String,
        req: FeedTurnReq
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.feedbackTurn(userId, botId, turnId, req)
        }
    }

    override suspend fun sessionChatHistory(
        conversationId: String,
        startTime: String?
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse> {
        return withContext(dispatcher) {
            // The arguments go to the service in the order startTime then conversationId, which is
            // the reverse of this method's own parameter order.
            apiService.sessionChatHistory(startTime, conversationId)
        }
    }

    override suspend fun chatHistory(
        userId: String,
        botId: String,
        startTime: String,
        turnCount: String
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.chatHistory(userId, botId, startTime, turnCount)
        }
    }

    override suspend fun sessionChatHistoryV2(
        conversationId: String,
        turnId: String?,
        direction: Int?,
        count: Int?,
        isIncludeCurTurn: Boolean?
    ): ApiResponse<BaseResponse<ChatConversationItem?>, ErrorResponse> {
        return withContext(dispatcher) {
            // Each nullable paging argument is passed as given. What a null means is up to the
            // service.
            apiService.sessionChatHistoryV2(
                conversationId,
                turnId,
                direction,
                count,
                isIncludeCurTurn
            )
        }
    }
}
