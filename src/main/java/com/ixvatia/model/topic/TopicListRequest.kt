package com.ixvatia.model.topic

/**
 * 问题描述：话题列表请求
 */
data class TopicListRequest(
    val tag: TopicTag,
    val extraInfo: TopicExtraInfo? = null,
)
