/*
 * Suspend Retrofit calls for topics, each wrapped in ApiResponse of BaseResponse. Both list calls
 * return TopicListResponse.
 */
package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.topic.TopicListRequest
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.model.topic.TopicSubscriptionRequest
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.topics.data.model.TopicActionRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Topics: tags, topics by tag, my subscriptions, subscribe/unsubscribe and action reports.
 */
interface TopicApi {

    /**
     * A null pageId is left out of the URL, while isRecommend, being an Int, is always sent.
     */
    @GET("topic/subscribed/list")
    suspend fun getSubscribedTopicList(
        @Query("pageId") pageId: Long?,
        @Query("isRecommend") isRecommend: Int
    ): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse>

    /**
     * Unlike the subscribed list, this list is requested with a JSON body.
     */
    @POST("topic/list")
    suspend fun getTopicList(@Body request: TopicListRequest): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse>

    @GET("topic/tags")
    suspend fun getTopicTags(): ApiResponse<BaseResponse<List<TopicTag>>, ErrorResponse>

    /**
     * Action reports post a TopicActionRequest and declare their data as Any.
     */
    @POST("topic/action")
    suspend fun reportAction(@Body request: TopicActionRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>

    /**
     * Subscribe and unsubscribe post the same TopicSubscriptionRequest type to different paths,
     * and their data is untyped.
     */
    @POST("topic/subscribe")
    suspend fun subscribe(@Body request: TopicSubscriptionRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>

    @POST("topic/unsubscribe")
    suspend fun unsubscribe(@Body request: TopicSubscriptionRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
