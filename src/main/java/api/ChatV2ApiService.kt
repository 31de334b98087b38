/*
 * Creating a conversation sends its ids as query parameters, while cancel and URL lookup send JSON
 * bodies, all as suspend Retrofit calls.
 */
package api

import com.ixvatia.chat.data.chat.UrlInfo
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.ChatIds
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Conversation start and server-side stop of an answer stream. */
interface ChatV2ApiService {
    /**
     * The result's data is a plain string.
     */
    @POST("chat/conversation/new")
    suspend fun newConversation(
        @Query("userId") userId: String,
        @Query("botId") botId: String,
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    /**
     * The stop request carries a ChatIds body, and its data is untyped.
     */
    @POST("chat/sse/cancel")
    suspend fun cancelChatSse(@Body req: ChatIds): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * The map becomes a flat JSON object.
     */
    @POST("chat/url/info")
    suspend fun obtainUrlInfo(@Body body: Map<String, String>): ApiResponse<BaseResponse<UrlInfo>, ErrorResponse>
}
