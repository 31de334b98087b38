package com.ixvatia.chat.data.repository

import api.ChatV2ApiService
import com.ixvatia.chat.data.chat.UrlInfo
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatIds
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Same pattern as ChatRepositoryImpl: each request runs on the dispatcher, which is Dispatchers.IO
 * by default.
 */
class ChatRepositoryImplV2(
    private val apiService: ChatV2ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatRepositoryV2 {
    override suspend fun newConversation(
        userId: String,
        botId: String
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.newConversation(userId, botId)
        }
    }

    /**
     * The response data is typed Any, so it carries no typed fields for callers to read.
     */
    override suspend fun cancelChatSse(req: ChatIds): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.cancelChatSse(req)
        }
    }


    /** The server's record of a link in a question; null when the lookup failed. */
    suspend fun obtainUrlInfoV2(url: String): UrlInfo? = withContext(dispatcher) {
        (apiService.obtainUrlInfo(mapOf("url" to url)) as? ApiResponse.Success)?.body?.data
    }

    /**
     * Fetches the page at [url] and PUTs its HTML to [uploadUrl], so the server can read a page it
     * cannot reach itself. An endpoint link (an API address, not a page) is not fetched.
     */
    suspend fun uploadPageData(url: String, uploadUrl: String, isEndpointUrl: Boolean) = withContext(dispatcher) {
        if (isEndpointUrl) return@withContext
        val client = OkHttpClient()
        val html = client.newCall(Request.Builder().url(url).get().build()).execute().use { it.body?.string() } ?: return@withContext
        client.newCall(
            Request.Builder().url(uploadUrl).put(html.toRequestBody("text/html; charset=utf-8".toMediaType())).build()
        ).execute().close()
    }
}
