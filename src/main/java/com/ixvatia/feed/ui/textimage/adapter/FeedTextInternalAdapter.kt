/*
 * RecyclerView adapter for feed items that sends each item to one of three per-type sub-adapters
 * (text, card V2, card V3), sharing one click listener and one analytics sink among them. The view
 * type comes from the item's own type field through getItemType. The adapter also looks items up
 * by card id. On teardown it destroys the web content views of the rows on screen, then calls
 * onDestroy on the text sub-adapter.
 */
package com.ixvatia.feed.ui.textimage.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType

/**
 * Both the listener and analytics may be null; they are passed as they are to every sub-adapter.
 */
class FeedTextInternalAdapter(cxt: Context, private val feedClickListener: FeedCardListener? = null, val analytics: FeedAnalytics? = null) : BaseMultiItemAdapter<FeedItem>() {

    private var textAdapter: FeedTextInternalItemAdapter? = null
    private var cardV2Adapter: FeedCardItemAdapter? = null
    private var cardV3Adapter: FeedCardItemAdapter? = null

    init {
        textAdapter = FeedTextInternalItemAdapter(cxt).apply {
            actionListener = feedClickListener
            analyticsListener = analytics
        }
        // The key given to addItemType must match the value that getItemType returns, or the item
        // has no adapter to bind it.
        addItemType(FeedType.FeedText.value, textAdapter!!)
        cardV2Adapter = FeedCardItemAdapter(cxt).apply {
            setFeedClickListener(feedClickListener)
            setAnalytics(analytics)
        }
        addItemType(FeedType.FeedCardV2.value, cardV2Adapter!!)
        cardV3Adapter = FeedCardV3ItemAdapter(cxt).apply {
            setFeedClickListener(feedClickListener)
            setAnalytics(analytics)
        }
        addItemType(FeedType.FeedCardV3.value, cardV3Adapter!!)
        // Must be set after all three addItemType calls so that each type returned has a
        // registered adapter.
        onItemViewType { position, list ->
            getItemType(position, list)
        }
    }

    /**
     * Scans the whole list in order and returns every match with its index, so duplicate card ids
     * give several pairs; no match gives an empty list.
     */
    fun findItemsByCardId(feedId: String): List<Pair<FeedItem, Int>> {
        val result = mutableListOf<Pair<FeedItem, Int>>()
        var index = 0
        for (item in items) {
            if (item.cardId == feedId) {
                result.add(Pair(item, index))
            }
            index++
        }
        return result
    }

    /**
     * 遍历 RecyclerView 中当前可见的子项，
     * 找到所有可见的 YWebView 并调用 destroy()。
     */
    fun destroyWebViews() {
        try {
            val layoutManager = recyclerView.layoutManager
            // Any other layout manager makes this return quietly, and no view is destroyed.
            val lm = layoutManager as? LinearLayoutManager ?: return
            val childCount = lm.childCount
            // Only children that are attached at the moment are visited, so rows that are off
            // screen or recycled are not destroyed here.
            for (i in 0 until childCount) {
                val child = lm.getChildAt(i) ?: continue
                val vh = recyclerView.getChildViewHolder(child)
                val webView = when (vh) {
                    is FeedTextInternalItemVH -> vh.binding.feedTextContent
                    is FeedCardInternalItemVH -> vh.binding.feedTextContent
                    else -> null
                }
                webView?.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Releases the web views shown and the text cards' video players. */
    fun onDestroy() {
        destroyWebViews()
        textAdapter?.onDestroy()
    }

    companion object {
        /**
         * Only V2 and V3 keep their own type; every other value falls back to text, e.g. an
         * unknown type 99 is bound by the text adapter.
         */
        fun getItemType(position: Int, list: List<FeedItem>): Int {
            val feedItem = list[position]
            return when (feedItem.type) {
                FeedType.FeedCardV2.value -> FeedType.FeedCardV2.value
                FeedType.FeedCardV3.value -> FeedType.FeedCardV3.value
                else -> FeedType.FeedText.value
            }
        }
    }

}
