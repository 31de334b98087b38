package com.ixvatia.wy.topics.utils

import com.ixvatia.model.topic.Topic

/**
 * Ids of the topics a list has shown, in order and without repeats; sent with each request so
 * the server leaves them out of the next page.
 */
class TopicDataStore {
    private val ids = LinkedHashSet<String>()

    fun reset() {
        ids.clear()
    }

    fun record(topics: List<Topic>) {
        topics.forEach { topic -> topic.topicId?.takeIf { it.isNotEmpty() }?.let { ids.add(it) } }
    }

    fun currentIds(): List<String> = ids.toList()
}
