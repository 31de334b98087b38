/*
 * Forwards chat history, turn feedback, recommendation and per-session history requests to
 * BotApiService. Each call is switched onto the injected dispatcher with withContext, so callers
 * can invoke them from any coroutine context. Success and error results both come back as the
 * service's ApiResponse, returned as is. The repository keeps no state beyond the service and the
 * dispatcher.
 */
package com.ixvatia.wanyu.data.bot

import api.BotApiService
import com.ixvatia.chat.data.chat.RecommendResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.m1_2
import kotlinx.coroutines.withContext

class ChatRepositoryImpl(
    private val apiService: BotApiService,
    private val dispatcher: CoroutineDispatcher = m1_2.c(),
    ) : ChatRepository {

    override suspend fun chatHistory(
        userId: String,
        botId: String,
        startTime: String,
        turnCount: String
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse> = withContext(dispatcher) {
        apiService.chatHistory(userId, botId,startTime, turnCount)
    }

    override suspend fun feedbackTurn(
        userId: String,
        botId: String,
        turnId: String,
        req: FeedTurnReq
    ): ApiResponse<BaseResponse<String>, ErrorResponse>  = withContext(dispatcher)  {
        apiService.feedbackTurn(userId, botId,turnId, req)
    }

    override suspend fun recommendData(): ApiResponse<BaseResponse<RecommendResp>, ErrorResponse>  = withContext(dispatcher)  {
        apiService.recommendData()
    }

    override suspend fun sessionChatHistory(
        conversationId: String,
        startTime: String?
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>  = withContext(dispatcher)  {
        // startTime may be null and is passed through unchanged.
        apiService.sessionChatHistory(startTime = startTime, conversationId = conversationId)
    }
}
