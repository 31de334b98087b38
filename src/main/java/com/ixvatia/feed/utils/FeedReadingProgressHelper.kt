/*
 * Tracks how far each visible item of a RecyclerView has been read, per adapter position, and
 * reports that once per position to the optional analytics tracker. Construction registers a
 * scroll listener. At most every 100 ms it samples the visible children and records each item's
 * height and the furthest extent seen. reportTrackedItems refreshes these samples and sends one
 * reading-progress event for each recorded position not yet sent. release does the same after
 * detaching the listener, then wipes all state. Only a LinearLayoutManager is sampled; with any
 * other layout manager nothing is recorded.
 */
package com.ixvatia.feed.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.model.feed.FeedBaseBean

class FeedReadingProgressHelper(
    private val recyclerView: RecyclerView,
    private val exposureTracker: FeedAnalytics?,
    private val itemDataProvider: (position: Int) -> FeedBaseBean?
) {
    /**
     * Keyed by adapter position. An entry is created the first time a visible child of nonzero
     * size is sampled, and it lives until release.
     */
    private val itemInfos = mutableMapOf<Int, ItemInfo>()
    /**
     * Positions already sent. reportItem skips these, so each position is reported at most once
     * until release clears the set.
     */
    private val reportedPositions = mutableSetOf<Int>()
    
    private data class ItemInfo(
        // 已滚动过的最大高度
        var maxScrollHeight: Int = 0,
        // 内容的实际总高度
        var totalHeight: Int = 0,
    )

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at 0, so the first scroll event always samples. Later events within 100 ms of the
        // last sample are dropped.
        private var lastReportTime = 0L
        private val reportIntervalMs = 100L
        
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastReportTime >= reportIntervalMs) {
                reportVisibleItems()
                lastReportTime = currentTime
            }
        }
    }

    init {
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * 计算View在RecyclerView中的可见高度
     */
    private fun getVisibleHeight(view: View): Int {
        // Measures from the item's top edge down to the viewport bottom, so a tall item partly
        // scrolled past also counts the part above the screen. Example: viewport 1000, item top
        // -800 and bottom 1700 gives 1000 - (-800) = 1800. An item wholly below the viewport gives
        // 0; one wholly above it gives its full height.
        return when {
            // View完全不可见（在屏幕上方）
            view.bottom <= 0 -> view.height
            // View完全不可见（在屏幕下方）
            view.top >= recyclerView.height -> 0
            // View部分可见
            else -> when {
                view.top <= 0 -> when {
                    // View顶部在屏幕上方，底部在屏幕下方
                    view.bottom > recyclerView.height -> recyclerView.height - view.top
                    // View顶部在屏幕上方，底部在屏幕内
                    else -> view.bottom - view.top
                }
                // View顶部在屏幕内，底部在屏幕下方
                view.bottom > recyclerView.height -> recyclerView.height - view.top
                // View顶部和底部都在屏幕内
                else -> view.bottom - view.top
            }
        }
    }

    private fun reportVisibleItems() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        
        // NO_POSITION means no child is laid out, so it returns before building a range.
        if (firstVisible == RecyclerView.NO_POSITION || 
            lastVisible == RecyclerView.NO_POSITION || 
            firstVisible > lastVisible) return

        try {
            for (position in firstVisible..lastVisible) {
                val view = layoutManager.findViewByPosition(position)
                // Only children attached to the window are sampled.
                if (view != null && view.isAttachedToWindow) {
                    updateItemInfo(position, view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateVisibleItems() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        
        // Unlike reportVisibleItems, there is no NO_POSITION check here. An empty list gives the
        // range -1..-1, and its single pass finds no view or is rejected by the negative-position
        // guard in updateItemInfo.
        for (position in firstVisible..lastVisible) {
            layoutManager.findViewByPosition(position)?.let { view ->
                updateItemInfo(position, view)
            }
        }
    }

    private fun updateItemInfo(position: Int, view: View) {
        if (position < 0) return
        // Zero-sized views are skipped, so no entry with a zero height is ever created.
        if (view.width > 0 && view.height > 0) {
            val itemInfo = itemInfos.getOrPut(position) { ItemInfo() }
            
            // 更新总高度（实际内容高度）
            itemInfo.totalHeight = view.height

            // 计算当前位置的可见高度
            val currentVisibleHeight = getVisibleHeight(view)

            // 更新最大滚动高度（只在新的可见高度更大时才更新）
            itemInfo.maxScrollHeight = maxOf(itemInfo.maxScrollHeight, currentVisibleHeight)

        }
    }

    fun reportTrackedItems() {
        updateVisibleItems()

        // Iterates every recorded position, including ones no longer on screen; reportItem filters
        // out those already sent.
        itemInfos.keys.forEach { position ->
            reportItem(position)
        }
    }

    private fun reportItem(position: Int) {
        if (reportedPositions.contains(position)) return

        val itemInfo = itemInfos[position] ?: return
        // When no data is available, nothing is marked, so the position is tried again on the next
        // call.
        val cardBean = itemDataProvider(position) ?: return

        try {
            // 1. 计算 scrollRange 和 contentRange（减去 RecyclerView 高度）
            val scrollRange = (itemInfo.maxScrollHeight - recyclerView.height).coerceAtLeast(0)
            val contentRange = (itemInfo.totalHeight - recyclerView.height).coerceAtLeast(0)

            // 2. 上报阅读进度
            exposureTracker?.trackReadingProgress(
                cardBean = cardBean,
                scrollRange = scrollRange,
                contentRange = contentRange,
                cardRank = position
            )

            // 3. 标记为已上报
            reportedPositions.add(position)

        } catch (e: Exception) {
            // A thrown exception skips the marking, which leaves the position eligible for a later
            // attempt.
            e.printStackTrace()
        }
    }

    fun release() {
        try {
            // The listener is detached first, so no scroll sampling runs after release.
            recyclerView.removeOnScrollListener(scrollListener)
            reportTrackedItems()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // 清理所有数据
            itemInfos.clear()
            // Cleared even when reporting throws. The listener is not re-added, so after release
            // only explicit reportTrackedItems calls record new samples.
            reportedPositions.clear()
        }
    }
}
