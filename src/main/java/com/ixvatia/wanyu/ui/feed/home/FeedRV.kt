/*
 * Snaps this vertical feed list to an item edge when the finger lifts. onScrolled records the dy
 * of the latest scroll step, and on ACTION_UP onTouchEvent lets RecyclerView run its usual release
 * handling first, then calls snapToItemBoundary with that dy. When a snap scroll starts, the event
 * is reported as handled. No snap happens when only one item is visible, or when the adapter is a
 * FeedAdapter and every visible item has the FeedText type.
 */
package com.ixvatia.wanyu.ui.feed.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.data.card.FeedType
import timber.log.Timber

class FeedRV(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    /**
     * Only the sign is used: positive means the content moved up (finger pushed upward), negative
     * means it moved down, and zero leads to no snap.
     */
    private var lastScrollDy = 0
    /**
     * Fraction of the list height; with a height of 2000 px the cut-off is 160 px.
     */
    private val visibleRatioThreshold = 0.08f // 上下阈值范围

    override fun onScrolled(dx: Int, dy: Int) {
        lastScrollDy = dy
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_UP) {
            // RecyclerView's own lift handling runs first; when a snap starts, it replaces any
            // fling begun for this release.
            val handled = super.onTouchEvent(e)
            if (snapToItemBoundary(lastScrollDy)) {
                return true
            }
            return handled
        }
        return super.onTouchEvent(e)
    }

    /**
     * Returns true only when it has started a smoothScrollBy. The layout manager must be a
     * LinearLayoutManager, because the cast throws otherwise.
     */
    private fun snapToItemBoundary(move: Int): Boolean {
        val layoutManager = layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible == lastVisible) return false //可见item只有一个
        val feedAdapter = adapter as? FeedAdapter
        if (feedAdapter != null) {
            // 判断是不纯粹图文
            val isAllTypePureImageTextType = feedAdapter.B().subList(firstVisible, (lastVisible + 1).coerceAtMost(feedAdapter.B().size)).all {
                it.type == FeedType.FeedText.value
            }
            if(isAllTypePureImageTextType){
                log("scroll type 全部是图文item")
                return false
            }
            val lastCard = feedAdapter.getItem(lastVisible)
            if (!(lastCard?.type == FeedType.FeedText.value)) {
                log("scroll type 最后一个不是图文")
            }
        }



        val firstView = layoutManager.findViewByPosition(firstVisible)
        val lastView = layoutManager.findViewByPosition(lastVisible)

        when {
            // 向上推动
            move > 0 && lastView != null -> {
                // The ratio is the share of the list that lies below the last visible item's top.
                // With height 2000 and top 1500 it is 0.25, above 0.08, so the list scrolls by
                // 1500 and that item's top reaches the list top.
                val top = lastView.top
                val ratio = (height - top).toFloat() / height
                if (ratio > visibleRatioThreshold) {
                    smoothScrollBy(0, top) // 吸附到最后一个可见item
                    return true
                }else if(firstView != null){
                    if(firstView.height > height){
                        // The first item is taller than the list, so the list moves back only by
                        // the visible part of the last item, which is 100 px for top 1900.
                        smoothScrollBy(0, -(height - top)) // 滚回第一个屏幕
                        return true
                    }else{
                        // firstView.top is zero or negative here, so this scrolls back until the
                        // first item's top meets the list top.
                        smoothScrollBy(0, firstView.top) // 滚回当前屏幕
                        return true
                    }
                }
            }
            // 向下推动
            move < 0 && firstView != null -> {
                val bottom = firstView.bottom
                // With bottom 600 and height 2000 the ratio is 0.3, so the list scrolls by -1400,
                // which brings the first item's bottom to the list bottom. With bottom 100 the
                // ratio is 0.05, so the list scrolls by 100 and the first item leaves at the top.
                val ratio = bottom.toFloat() / height
                if (ratio > visibleRatioThreshold) {
                    smoothScrollBy(0, bottom-height)
                    return true
                }else{
                    smoothScrollBy(0, bottom)
                    return true
                }
            }
        }

        // Reached when move is zero or the needed item view is not laid out.
        return false
    }
}

/**
 * Sends only non-blank messages to Timber.a; null or blank messages are dropped.
 */
private fun log(message: String?) {
    if (!message.isNullOrBlank()) {
        Timber.a(message)
    }
}
