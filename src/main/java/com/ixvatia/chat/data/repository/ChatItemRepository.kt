/*
 * Declares the suspend operations on single chat items and turns: marking a conversation read,
 * posting or deleting actions, feedback on a turn, deleting and sharing messages, and coin costs.
 * Each result is an ApiResponse typed with a BaseResponse body and an ErrorResponse error.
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

interface ChatItemRepository {
    suspend fun beRead(conversationId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>
    suspend fun chatAction(req: ChatActionReq): ApiResponse<BaseResponse<String>, ErrorResponse>
    suspend fun chatActionDelete(req: ChatActionDeleteReq): ApiResponse<BaseResponse<Any>, ErrorResponse>
    /**
     * feedTurn passes the user, bot, sentence and actions as separate strings alongside the
     * ChatItemBase body.
     */
    suspend fun feedTurn(
        userId: String,
        botId: String,
        sentenceId: String,
        actions: String,
        req: ChatItemBase
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    suspend fun msgDelete(req: ChatDeleteTurnReq): ApiResponse<BaseResponse<ChatDeleteTurnResp>, ErrorResponse>
    /**
     * Despite its name, sentenceIds is a whole ShareChatReq, not a list.
     */
    suspend fun msgShareChat(sentenceIds: ShareChatReq): ApiResponse<BaseResponse<ShareChatResp>, ErrorResponse>
    suspend fun operateCoinCost(req: CoinCostReq): ApiResponse<BaseResponse<CoinCostResp>, ErrorResponse>
}
