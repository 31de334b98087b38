/*
 * Declares suspend calls for message feedback, sharing and deletion. Each returns an `ApiResponse`
 * that holds either a `BaseResponse` payload or an `ErrorResponse`.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.card.CardShareData

interface ChatItemRepository {

    /**
     * 点赞点踩接口
     */
    suspend fun feedTurn(
        userId:String,
        botId:String,
        sentenceId:String,
        actions:String,
        req:ChatItemBase): ApiResponse<BaseResponse<String?>, ErrorResponse>

    //分享 sentenceIds 消息id列表
    suspend fun msgShareChat(sentenceIds: ShareChatReq): ApiResponse<BaseResponse<CardShareData>, ErrorResponse>

    /**
     * Deletion is keyed by conversation and turn ids, not by sentence id.
     */
    suspend fun msgDelete(conversationId: String, turnId: String):ApiResponse<BaseResponse<String>, ErrorResponse>
}
