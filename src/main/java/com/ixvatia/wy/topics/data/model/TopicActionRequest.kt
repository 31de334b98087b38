/*
 * Carries the page, action and topic identifiers for one topic action report.
 */
package com.ixvatia.wy.topics.data.model

data class TopicActionRequest(
    val page: String,
    val action: String,
    val topicId:String
)
