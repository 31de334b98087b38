package com.ixvatia.wy.topics.ui.detail.adapter

import com.ixvatia.model.feed.FeedItem

/** A row of the topic detail list: a time header or a feed card. */
sealed interface TopicDetailItem

data class TimeHeaderItem(val title: String) : TopicDetailItem

data class TopicDetailFeedWrapper(val feedItem: FeedItem) : TopicDetailItem
