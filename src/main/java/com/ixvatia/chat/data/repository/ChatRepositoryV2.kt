/*
 * Declares suspend calls that start a conversation for a user and bot and that cancel a chat
 * stream by its ids, each returning an ApiResponse.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatIds
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface ChatRepositoryV2 {
    suspend fun newConversation(userId: String, botId: String): ApiResponse<BaseResponse<String>, ErrorResponse>

    suspend fun cancelChatSse(req: ChatIds): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
