/*
 * Adapter for a topic detail feed that interleaves time header rows with feed rows, keeping the
 * time label across pages so each label starts only one group. appendFeedList adds rows to the
 * end, and replaceFeedList clears that label before rebuilding the whole list.
 */
package com.ixvatia.wy.topics.ui.detail.adapter

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixvatia.feed.ui.topic.detail.adapter.TopicDetailFeedItem
import com.ixvatia.feed.ui.topic.detail.adapter.TopicDetailTimeItem
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.wy.topics.utils.TimeFormatter

class TopicDetailAdapter : BaseMultiItemAdapter<TopicDetailItem>() {

    companion object {
        const val TYPE_TIME = 0
        const val TYPE_FEED = 1
    }

    /**
     * Last header text emitted by buildItems, carried across appendFeedList calls so a page that
     * continues the same time group adds no second header.
     */
    private var lastTimeText: String? = null

    init {
        // Headers map to TYPE_TIME, feed wrappers to TYPE_FEED, and any other item falls back to
        // the time layout.
        onItemViewType { position, list ->
            when (list[position]) {
                is TimeHeaderItem -> TYPE_TIME
                is TopicDetailFeedWrapper -> TYPE_FEED
                else -> TYPE_TIME
            }
        }
        addItemType(TYPE_TIME, TopicDetailTimeItem())
        addItemType(TYPE_FEED, TopicDetailFeedItem())
    }

    /**
     * Sets lastTimeText as it runs, so its result must be added to the adapter: for labels Today,
     * Today, Yesterday it yields header Today, feed, feed, header Yesterday, feed.
     */
    fun buildItems(list: List<FeedItem>): List<TopicDetailItem> {
        if (list.isEmpty()) return emptyList()
        val res = mutableListOf<TopicDetailItem>()
        list.forEach {
            val t = TimeFormatter.format(it.feedBaseBean?.createTimestamp)
            // Items whose timestamp formats to null or empty get no header and stay in the current
            // group.
            if (!t.isNullOrEmpty() && t != lastTimeText) {
                lastTimeText = t
                res.add(TimeHeaderItem(t))
            }
            res.add(TopicDetailFeedWrapper(it))
        }
        return res
    }

    /** Maps an adapter position to its index among the feed items, skipping time headers. */
    fun toDataPosition(position: Int): Int {
        // Each header before the position lowers the result by one, so in [header, feed, feed,
        // header, feed] position 4 maps to 2.
        var offset = 0
        for (i in 0 until position) {
            try {
                if (this.items[i] is TimeHeaderItem) offset--
            } catch (e: Exception) {
                e.printStackTrace()
                // If reading the items throws, the raw position is returned unchanged.
                return position
            }
        }
        return position + offset
    }

    val loadMoreModule: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(this).build()
    }

    fun appendFeedList(feedList: List<FeedItem>) {
        addAll(buildItems(feedList))
    }

    fun replaceFeedList(feedList: List<FeedItem>) {
        lastTimeText = null
        submitList(buildItems((feedList)))
    }
}
