/*
 * Shows feed items in a list with one view type, drawn by a FeedTextInternalItemBinder that gets
 * the click listener and analytics passed to the constructor. findItemsByFeedId lets callers find
 * the positions of a card so they can update them.
 */
package com.ixvatia.wanyu.ui.feed.text.adapter

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.ui.feed.home.FeedClickListener

/**
 * 内容详情
 */
class FeedTextInternalAdapter(
    private val feedClickListener: FeedClickListener? = null,
    val analytics: PageAnalytics? = null,
) :
    BaseMultiItemAdapter<FeedItem>() {

    init {
        addItemType(
            FeedType.FeedText.value,
            FeedTextInternalItemBinder().apply {
                setFeedClickListener(feedClickListener)
                setAnalytics(analytics)
            }
        )

        // Every position resolves to the FeedText type, the only one registered above, so no item
        // maps to an unregistered type.
        onItemViewType { position, list ->
            val feedItem = list[position]
            FeedType.FeedText.value
        }
    }

    /**
     * 根据 feedId 查找列表中所有相同 cardId 的 item
     * @param feedId 要查找的 cardId
     * @return 包含匹配 item 及其位置的 Pair 列表，键为 item，值为位置
     */
    fun findItemsByFeedId(feedId: String): List<Pair<FeedItem, Int>> {
        val result = mutableListOf<Pair<FeedItem, Int>>()

        // Scans the items in order and keeps every match, including duplicates; returns an empty
        // list when none match.
        items.forEachIndexed { index, item ->
            if (item.cardId == feedId) {
                result.add(Pair(item, index))
            }
        }

        return result
    }
}
