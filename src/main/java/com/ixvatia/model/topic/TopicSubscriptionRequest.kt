package com.ixvatia.model.topic

/**
 * 问题描述：话题订阅请求
 */
data class TopicSubscriptionRequest(
    val topicId: String,
)
