/*
 * Declares the chat data operations: feedback on a turn, history by user and bot or by
 * conversation, and recommendations. Each call suspends and yields an ApiResponse holding either
 * BaseResponse data or an ErrorResponse.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.chat.data.chat.RecommendResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface ChatRepository {
    suspend fun feedbackTurn(
        userId: String,
        botId: String,
        turnId: String,
        req: FeedTurnReq,
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    suspend fun chatHistory(
        userId: String,
        botId: String,
        startTime: String,
        turnCount: String,
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    suspend fun sessionChatHistory(
        conversationId: String,
        startTime: String?,
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    suspend fun recommendData(): ApiResponse<BaseResponse<RecommendResp>, ErrorResponse>
}
