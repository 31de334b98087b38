/*
 * Implements ChatItemRepository by handing each call's arguments unchanged to BotApiService inside
 * withContext on the injected dispatcher. The service's ApiResponse, whether success or
 * ErrorResponse, is returned as is, with no mapping or retry.
 */
package com.ixvatia.wanyu.data.bot

import api.BotApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.card.CardShareData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.m1_2
import kotlinx.coroutines.withContext

class ChatItemRepositoryImpl(
    private val apiService: BotApiService,
    private val dispatcher: CoroutineDispatcher = m1_2.c()
) : ChatItemRepository {

    override suspend fun feedTurn(
        userId: String,
        botId: String,
        sentenceId: String,
        actions: String,
        req: ChatItemBase
    ): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        apiService.feedTurn(userId, botId, sentenceId, actions, req)
    }

    override suspend fun msgDelete(
        conversationId: String,
        turnId: String
    ): ApiResponse<BaseResponse<String>, ErrorResponse>  = withContext(dispatcher) {
        apiService.msgDelete(conversationId, turnId)
    }

    override suspend fun msgShareChat(sentenceIds: ShareChatReq): ApiResponse<BaseResponse<CardShareData>, ErrorResponse> = withContext(dispatcher) {
        apiService.msgShareChat(sentenceIds)
    }
}
