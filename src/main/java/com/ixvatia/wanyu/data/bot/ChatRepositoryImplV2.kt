/*
 * Wraps ChatApi polling, cancel and conversation calls, and opens server-sent-event streams,
 * running every method on the injected dispatcher. connectEventSource adds ad info to the request
 * and posts it as JSON to the given URL. Its events go to the caller's listener through an OkHttp
 * EventSource built from sseClient. The repository can be built without sseClient, but
 * connectEventSource then throws.
 */
package com.ixvatia.wanyu.data.bot

import api.ChatApi
import com.blankj.utilcode.util.m0_2
import com.ixvatia.chat.data.chat.ChatPollingData
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.manager.BotManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.m1_2
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class ChatRepositoryImplV2(
    private val apiService: ChatApi,
    internal val sseClient: OkHttpClient? = null,
    private val dispatcher: CoroutineDispatcher = m1_2.c(),
    ) : ChatRepositoryV2 {

    override suspend fun cancelChatPolling(
        turnId: String,
        sentenceId: String
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> = withContext(dispatcher) {
        apiService.cancelChatPolling(turnId,sentenceId)
    }

    override suspend fun chatPolling(
        turnId: String,
        sentenceId: String
    ): ApiResponse<BaseResponse<ChatPollingData>, ErrorResponse> = withContext(dispatcher) {
        apiService.chatPolling(turnId,sentenceId)
    }

    override suspend fun connectEventSource(
        url: String,
        req: SSEReq,
        listener: EventSourceListener
    ): EventSource  = withContext(dispatcher)  {
        // Overwrites any adInfo already on req, so the caller's object is changed before it is
        // sent.
        req.adInfo = BotManager.getAdInfo()
        val toJson: String = m0_2.k().z(req)
        val requestBody = toJson.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
        val request = Request.Builder()
            .url(url)
            .method("POST", requestBody)
            .build()
        // A new factory is built from sseClient on every call. It is null only when no client was
        // supplied, and that case becomes a RuntimeException before any stream opens.
        val eventSourceFactory  = sseClient?.let { EventSources.createFactory(it) }
        if (eventSourceFactory == null) throw RuntimeException("sseClient is null")
        // Events reach listener rather than the return value. The returned EventSource lets the
        // caller cancel the stream.
        eventSourceFactory.newEventSource(request, listener)
    }

    override suspend fun conversation(userId: String,botId: String): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        apiService.conversation(userId, botId)
    }
}
