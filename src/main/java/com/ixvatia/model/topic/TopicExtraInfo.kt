package com.ixvatia.model.topic

import com.google.gson.annotations.SerializedName

/**
 * 问题描述：额外补充topic查询参数
 */
data class TopicExtraInfo(
    @SerializedName("topic_history")
    val topicHistory: List<String>? = null,
)
