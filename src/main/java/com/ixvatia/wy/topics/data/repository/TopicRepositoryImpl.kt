/*
 * Adapts the TopicApi service to the TopicRepository interface and runs each network call on the
 * injected dispatcher. Each method forwards its arguments to exactly one TopicApi call, packing
 * them into a request object where needed. It returns that call's ApiResponse unchanged, so
 * success and error bodies reach the caller as the API produced them. The class holds no state
 * between calls and needs no call order.
 */
package com.ixvatia.wy.topics.data.repository

import api.TopicApi
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.topic.TopicListRequest
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.model.topic.TopicSubscriptionRequest
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.topics.data.model.TopicActionRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call is wrapped in withContext(dispatcher), so callers may invoke these from any coroutine
 * context; tests can pass their own dispatcher instead of Dispatchers.IO.
 */
class TopicRepositoryImpl(
    private val apiService: TopicApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TopicRepository {

    override suspend fun getSubscribedTopicList(
        pageId: Long?,
        isRecommend: Int
    ): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse> = withContext(dispatcher) {
        // A null pageId is passed through as null, and the repository adds no paging logic of its
        // own.
        apiService.getSubscribedTopicList(
            pageId = pageId,
            isRecommend = isRecommend
        )
    }

    override suspend fun getTopicList(
        request: TopicListRequest
    ): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse> = withContext(dispatcher) {
        // The caller builds the whole TopicListRequest, and it is sent without changes.
        apiService.getTopicList(request)
    }

    override suspend fun getTopicTags(
    ): ApiResponse<BaseResponse<List<TopicTag>>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.getTopicTags()
        }

    override suspend fun reportTopicAction(
        page: String,
        action: String,
        topicId: String
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> = withContext(dispatcher) {
        // The three strings go into one TopicActionRequest body by name, with no validation here.
        apiService.reportAction(
            TopicActionRequest(
                page = page,
                action = action,
                topicId = topicId,
            )
        )
    }

    override suspend fun subscribeTopic(
        topicId: String
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> = withContext(dispatcher) {
        apiService.subscribe(TopicSubscriptionRequest(topicId = topicId))
    }

    override suspend fun unsubscribeTopic(
        topicId: String
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> = withContext(dispatcher) {
        // Builds the same request shape as subscribeTopic; only the API method called differs.
        apiService.unsubscribe(TopicSubscriptionRequest(topicId = topicId))
    }
}
