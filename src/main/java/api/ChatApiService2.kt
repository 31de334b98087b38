/*
 * Each call is a suspend Retrofit request. Delete passes its ids as query parameters on a POST,
 * while edit and the two share calls send a JSON body.
 */
package api

import com.ixvatia.chat.data.chat.ChatCoinFeeData
import com.ixvatia.chat.data.model.session.EditSessionResp
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.data.model.session.ShareBotResp
import com.ixvatia.chat.data.model.session.ShareSessionResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.model.chat.RecentSessionListResp
import com.ixvatia.model.chat.ShareConversationResult
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Sessions (recent conversations) and the per-message coin fees. */
interface ChatApiService2 {
    /**
     * A null lastTime is left out of the URL, while botId is always sent.
     */
    @GET("chat/session/list")
    suspend fun getNetSessions(
        @Query("lastTime") lastTime: Long?,
        @Query("botId") botId: String,
    ): ApiResponse<BaseResponse<RecentSessionListResp>, ErrorResponse>

    @GET("chat/session/info")
    suspend fun getNetSession(@Query("conversationId") conversationId: String): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse>

    /**
     * Looks up a shared conversation by its shareId, passed as a query parameter.
     */
    @GET("chat/session/share/fetch")
    suspend fun fetchConversationByShareId(@Query("shareId") shareId: String): ApiResponse<BaseResponse<ShareConversationResult>, ErrorResponse>

    /**
     * botId may be null, in which case it is left out and only conversationId is sent.
     */
    @POST("chat/session/delete")
    suspend fun deleteSession(
        @Query("conversationId") conversationId: String,
        @Query("botId") botId: String?,
    ): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * The edited session comes back as RecentSessionData, the same type getNetSession returns.
     */
    @POST("chat/session/edit")
    suspend fun editSession(@Body req: EditSessionResp): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse>

    /**
     * Bot sharing and session sharing take different request types but return the same
     * SessionShareData.
     */
    @POST("chat/share/bot")
    suspend fun getShareBotInfo(@Body req: ShareBotResp): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse>

    @POST("chat/share/session")
    suspend fun getShareSessionInfo(@Body req: ShareSessionResp): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse>

    @GET("chat/coin/fee")
    suspend fun getChatCoinFee(): ApiResponse<BaseResponse<ChatCoinFeeData>, ErrorResponse>
}
