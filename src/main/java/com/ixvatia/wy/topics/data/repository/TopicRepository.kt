/*
 * Declares suspending topic operations: listing, tags, subscribed lists, action reporting, and
 * subscribing or unsubscribing. Each returns an ApiResponse holding either a BaseResponse payload
 * or an ErrorResponse, so callers handle failure through the result type.
 */
package com.ixvatia.wy.topics.data.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.topic.TopicListRequest
import com.ixvatia.model.topic.TopicListResponse
import com.ixvatia.model.topic.TopicTag
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface TopicRepository {
    suspend fun getTopicList(request: TopicListRequest): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse>
    suspend fun getTopicTags(): ApiResponse<BaseResponse<List<TopicTag>>, ErrorResponse>
    suspend fun getSubscribedTopicList(pageId: Long?, isRecommend: Int): ApiResponse<BaseResponse<TopicListResponse>, ErrorResponse>
    /**
     * Takes the same three strings as TopicActionRequest, passed as separate parameters.
     */
    suspend fun reportTopicAction(page: String, action: String, topicId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>
    suspend fun subscribeTopic(topicId:String): ApiResponse<BaseResponse<Any>,ErrorResponse>
    suspend fun unsubscribeTopic(topicId:String): ApiResponse<BaseResponse<Any>,ErrorResponse>
}
