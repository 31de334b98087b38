/*
 * Declares suspend reads of chat history, feedback on a turn and recommendation data, each
 * returned as an ApiResponse wrapping a BaseResponse.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.chat.FeedTurnReq
import com.ixvatia.chat.data.chat.RecommendResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface ChatRepository {
    /**
     * The ids, start time and turn count are all Strings, so the caller must format any numbers
     * itself.
     */
    suspend fun chatHistory(
        userId: String,
        botId: String,
        startTime: String,
        turnCount: String
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    suspend fun feedbackTurn(
        userId: String,
        botId: String,
        turnId: String,
        req: FeedTurnReq
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    suspend fun recommendData(): ApiResponse<BaseResponse<RecommendResp>, ErrorResponse>

    suspend fun sessionChatHistory(
        conversationId: String,
        startTime: String?
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    /**
     * With the defaults, turnId and count are null, direction is DOWN_SCROLL's value and the
     * current turn is excluded. The payload is one nullable ChatConversationItem rather than a
     * list.
     */
    suspend fun sessionChatHistoryV2(
        conversationId: String,
        turnId: String? = null,
        direction: Int? = ChatHistoryDirection.DOWN_SCROLL.value,
        count: Int? = null,
        isIncludeCurTurn: Boolean? = false,
    ): ApiResponse<BaseResponse<ChatConversationItem?>, ErrorResponse>
}
