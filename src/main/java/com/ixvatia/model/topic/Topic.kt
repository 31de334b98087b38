/*
 * Serializable topic record. Its only mutable fields are the subscribed flag and the subscriber
 * count, and updateData refreshes both in place from another Topic.
 */
package com.ixvatia.model.topic

import com.ixvatia.model.feed.InfoSourceList
import java.io.Serializable

data class Topic(
    val pageId: Long?,
    val topicId: String?,
    val title: String?,
    val icon: String?,
    val redPoint: Boolean?,
    var subscribedCount: Int?,
    val viewedCount: Int?,
    var subscribed: Boolean?,
    val summary: String?,
    val creator: String?,
    val tag: String?,
    val informationSourceList: InfoSourceList? = InfoSourceList(),
) : Serializable {
    /**
     * Treats a null subscribed flag as not subscribed, so updateData never copies a null into
     * subscribed.
     */
    fun subscribed(): Boolean {
        return subscribed ?: false
    }

    fun updateData(topic: Topic) {
        subscribed = topic.subscribed()
        subscribedCount = topic.subscribedCount
    }
}
