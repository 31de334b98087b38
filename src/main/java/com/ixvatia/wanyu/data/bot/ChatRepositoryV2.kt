/*
 * Declares the suspend calls a chat data source offers: start a conversation for a user and bot,
 * poll or cancel a reply keyed by an SSE id and sentence id, and open an event stream. Call
 * results arrive as ApiResponse, and stream events go to the supplied listener.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.chat.data.chat.ChatPollingData
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

interface ChatRepositoryV2 {

    suspend fun conversation(
        userId: String,
        botId: String
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    suspend fun cancelChatPolling(
        sseId: String,
        sentenceId: String
    ): ApiResponse<BaseResponse<Any>, ErrorResponse>

    suspend fun chatPolling(
        sseId: String,
        sentenceId: String
    ): ApiResponse<BaseResponse<ChatPollingData>, ErrorResponse>

    suspend fun connectEventSource(
        url: String,
        req: SSEReq,
        listener: EventSourceListener
    ): EventSource
}
