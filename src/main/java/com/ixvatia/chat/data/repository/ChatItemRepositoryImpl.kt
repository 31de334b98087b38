/*
 * Implements ChatItemRepository by forwarding each call to ChatApiService, with no mapping,
 * caching or error handling of its own. Most methods wrap the call in withContext on the injected
 * dispatcher, which defaults to Dispatchers.IO, so the request runs there instead of on the
 * caller's thread. A test can pass a different dispatcher to control where the calls run.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.chat.ChatActionDeleteReq
import com.ixvatia.chat.data.chat.ChatActionReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnResp
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.CoinCostReq
import com.ixvatia.chat.data.chat.CoinCostResp
import com.ixvatia.chat.data.chat.ShareChatReq
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ChatApiService

class ChatItemRepositoryImpl(
    private val apiService: ChatApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatItemRepository {
    override suspend fun beRead(conversationId: String): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        // withContext suspends the caller until the request finishes on the dispatcher, then
        // returns its ApiResponse as the method's result.
        return withContext(dispatcher) {
            // The service takes a map body, so the single id is wrapped under the key
            // conversationId.
            apiService.beRead(mapOf("conversationId" to conversationId))
        }
    }

    override suspend fun chatAction(req: ChatActionReq): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.chatAction(req)
        }
    }

    override suspend fun chatActionDelete(req: ChatActionDeleteReq): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        return apiService.chatActionDelete(req)
    }

    override suspend fun feedTurn(
        userId: String,
        botId: String,
        sentenceId: String,
        actions: String,
        req: ChatItemBase
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            // The service parameters are positional, and all four ids are plain Strings.
            // Reordering these arguments would swap values without a compile error.
            apiService.feedTurn(
                userId,
                botId,
                sentenceId,
                actions,
                req
            )
        }
    }

    override suspend fun msgDelete(req: ChatDeleteTurnReq): ApiResponse<BaseResponse<ChatDeleteTurnResp>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.msgDelete(req)
        }
    }

    override suspend fun msgShareChat(sentenceIds: ShareChatReq): ApiResponse<BaseResponse<ShareChatResp>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.msgShareChat(sentenceIds)
        }
    }

    override suspend fun operateCoinCost(req: CoinCostReq): ApiResponse<BaseResponse<CoinCostResp>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.operateCoinCost(req)
        }
    }
}
