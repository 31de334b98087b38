/*
 * Some of these Retrofit calls pass ids as query parameters on a POST that also has a JSON body,
 * and others send only a request object or a plain string map. Retrofit leaves a nullable query
 * parameter out of the URL when it is null. Every result is wrapped in ApiResponse of
 * BaseResponse.
 */
package api

import com.ixvatia.chat.data.bot.BotTagDataResp
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.chat.data.chat.ChatActionDeleteReq
import com.ixvatia.chat.data.chat.ChatActionReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnReq
import com.ixvatia.chat.data.chat.ChatDeleteTurnResp
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.CoinCostReq
import com.ixvatia.chat.data.chat.CoinCostResp
import com.ixvatia.chat.data.chat.FeedTurnReq
import com.ixvatia.chat.data.chat.RecommendResp
import com.ixvatia.chat.data.chat.ShareChatReq
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.model.chat.ModifyQueryResp
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Chat history, turn actions and the bot lists. */
interface ChatApiService {
    @GET("chat/recommend")
    suspend fun recommendData(): ApiResponse<BaseResponse<RecommendResp>, ErrorResponse>

    /**
     * The ids travel in the query string, and the feedback itself is the JSON body.
     */
    @POST("chat/turn/feedback")
    suspend fun feedbackTurn(
        @Query("userId") userId: String,
        @Query("botId") botId: String,
        @Query("turnId") turnId: String,
        @Body req: FeedTurnReq,
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    /**
     * A null startTime leaves that parameter out, while conversationId is always sent.
     */
    @GET("chat/session/history")
    suspend fun sessionChatHistory(
        @Query("startTime") startTime: String?,
        @Query("conversationId") conversationId: String,
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    /**
     * All four parameters are strings, so callers convert times and counts themselves, for example
     * turnCount "20".
     */
    @GET("chat/history")
    suspend fun chatHistory(
        @Query("userId") userId: String,
        @Query("botId") botId: String,
        @Query("startTime") startTime: String,
        @Query("turnCount") turnCount: String,
    ): ApiResponse<BaseResponse<List<ChatConversationItem>>, ErrorResponse>

    /**
     * Unlike the other history calls, this returns one nullable ChatConversationItem, not a list.
     * Each null argument is dropped from the URL.
     */
    @GET("chat/session/history/v2")
    suspend fun sessionChatHistoryV2(
        @Query("conversationId") conversationId: String,
        @Query("turnId") turnId: String?,
        @Query("direction") direction: Int?,
        @Query("count") count: Int?,
        @Query("isIncludeCurTurn") isIncludeCurTurn: Boolean?,
    ): ApiResponse<BaseResponse<ChatConversationItem?>, ErrorResponse>

    /**
     * The map is sent as a flat JSON object of string values.
     */
    @POST("chat/session/read")
    suspend fun beRead(@Body body: Map<String, String>): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * chatAction returns a string, while its delete counterpart below returns untyped data.
     */
    @POST("chat/action")
    suspend fun chatAction(@Body req: ChatActionReq): ApiResponse<BaseResponse<String>, ErrorResponse>

    @POST("chat/action/delete")
    suspend fun chatActionDelete(@Body req: ChatActionDeleteReq): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * actions goes as a single query string, and the message itself is the ChatItemBase body.
     */
    @POST("chat/sentence/feed")
    suspend fun feedTurn(
        @Query("userId") userId: String,
        @Query("botId") botId: String,
        @Query("sentenceId") sentenceId: String,
        @Query("actions") actions: String,
        @Body req: ChatItemBase,
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    /**
     * Deletion returns a ChatDeleteTurnResp rather than a bare status.
     */
    @POST("chat/turn/delete")
    suspend fun msgDelete(@Body req: ChatDeleteTurnReq): ApiResponse<BaseResponse<ChatDeleteTurnResp>, ErrorResponse>

    @POST("chat/share")
    suspend fun msgShareChat(@Body req: ShareChatReq): ApiResponse<BaseResponse<ShareChatResp>, ErrorResponse>

    @POST("chat/coin/cost")
    suspend fun operateCoinCost(@Body req: CoinCostReq): ApiResponse<BaseResponse<CoinCostResp>, ErrorResponse>

    /**
     * A null tag or page is left out of the URL.
     */
    @GET("bot/list")
    suspend fun botList(@Query("tag") tag: Int?, @Query("page") page: Int?): ApiResponse<BaseResponse<BotListResp>, ErrorResponse>

    @GET("bot/mine")
    suspend fun myBotList(@Query("botIndex") botIndex: Int?): ApiResponse<BaseResponse<BotListResp>, ErrorResponse>

    /**
     * Add and delete both post a string map as the body and declare their data as Any.
     */
    @POST("bot/mine/add")
    suspend fun addBot(@Body body: Map<String, String>): ApiResponse<BaseResponse<Any>, ErrorResponse>

    @POST("bot/mine/delete")
    suspend fun deleteBot(@Body body: Map<String, String>): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * Same path and BotItem result as BotService.getBotInfo.
     */
    @GET("bot/info")
    suspend fun queryBotById(@Query("botId") botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse>

    @GET("bot/tags")
    suspend fun botTagList(): ApiResponse<BaseResponse<BotTagDataResp>, ErrorResponse>

    /** Rewrites a question about a selection with its context (QueryModifier). */
    @POST("chat/query/modify")
    suspend fun modifyQuery(@Body req: ModifyQueryReq): ApiResponse<BaseResponse<ModifyQueryResp>, ErrorResponse>
}
