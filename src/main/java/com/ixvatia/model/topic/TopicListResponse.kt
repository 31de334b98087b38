package com.ixvatia.model.topic

/**
 * 问题描述：话题列表响应
 */
data class TopicListResponse(
    val topicList: List<Topic>?,
)
