/*
 * Suspend Retrofit calls for the feed. All of them except fetchFeedTab wrap their result in
 * ApiResponse; fetchFeedTab returns NetworkResponse, so its callers handle a different wrapper
 * type with the same BaseResponse and ErrorResponse inside.
 */
package api

import com.ixvatia.feed.network.data.CardActionReq
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.network.data.FeedReqBody
import com.ixvatia.feed.network.data.FeedTabReq
import com.ixvatia.feed.network.data.FeedTabResp
import com.ixvatia.feed.network.data.FeedV2ReqBody
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.http.internal.adapter.response.NetworkResponse
import com.ixvatia.model.feed.FeedAdditionReqBody
import com.ixvatia.model.feed.FeedAdditionResp
import com.ixvatia.model.feed.FeedDetailResp
import com.ixvatia.model.feed.FeedResp
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The feed: card pages, card actions (like, favorite, report...), detail, addition, share link
 * and the feed-tab config.
 */
interface FeedApi {

    /**
     * recommend and recommendV2 post different body types but share the FeedResp result.
     */
    @POST("feed/recommend")
    suspend fun recommend(@Body body: FeedReqBody): ApiResponse<BaseResponse<FeedResp>, ErrorResponse>

    @POST("feed/v2/recommend")
    suspend fun recommendV2(@Body body: FeedV2ReqBody): ApiResponse<BaseResponse<FeedResp>, ErrorResponse>

    /**
     * Card actions declare their data as Any.
     */
    @POST("feed/card/action")
    suspend fun cardAction(@Body body: CardActionReq): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * cardId is always sent, and a null needLabel is left out of the URL.
     */
    @GET("feed/card/detail")
    suspend fun cardDetail(
        @Query("cardId") cardId: String,
        @Query("needLabel") needLabel: Int?
    ): ApiResponse<BaseResponse<FeedDetailResp>, ErrorResponse>

    @POST("feed/card/addition")
    suspend fun cardAddition(@Body body: FeedAdditionReqBody): ApiResponse<BaseResponse<FeedAdditionResp>, ErrorResponse>

    /**
     * Share data is fetched with a GET, keyed by cardId in the query.
     */
    @GET("feed/card/share")
    suspend fun shareCard(@Query("cardId") cardId: String): ApiResponse<BaseResponse<CardShareData>, ErrorResponse>

    @POST("feed/tab")
    suspend fun fetchFeedTab(@Body body: FeedTabReq): NetworkResponse<BaseResponse<FeedTabResp>, ErrorResponse>
}
