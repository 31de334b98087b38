/*
 * Picks which feed video in a RecyclerView should play once scrolling stops, and starts it through
 * the shared FeedPlayerManager. A scroll stop or onFirstPlayItem leads to playFocusedItem, which
 * passes the visible range and the list height to select. select chooses a focus position from how
 * much of the first items is shown. isFocusedItemPlayable then decides whether the current playing
 * item can stay, and only if it cannot does playItemAt switch the manager to the new item and
 * resume its player view.
 */
package com.ixvatia.videoplayer.feed.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.videoplayer.feed.FeedPlayerView
import feedplayer.FeedPlayerManager
import timber.log.Timber

/**
 * Feed列表滑动监听器。
 * 监听RecyclerView滑动事件，自动播放/暂停可见的Feed视频项。
 *
 * @param feedPlayerManager 播放器管理器
 */
class FeedListScrollListener(val feedPlayerManager: FeedPlayerManager) : RecyclerView.OnScrollListener() {

    /**
     * Returns true when select should stop without switching. For focus -1 it clears the manager
     * first. Otherwise it is true only if the manager's playing position lies in focus..last and
     * is playing; when that position is the last visible one, its player bottom (item top plus
     * player bottom) must also fit within the list height. Example: top 700 plus bottom 250 is
     * 950, which fits a height of 1000 but not 900.
     */
    fun isFocusedItemPlayable(
        layoutManager: LinearLayoutManager,
        focusStartItemPosition: Int,
        lastPosition: Int,
        recycleViewHeight: Int
    ): Boolean {
        if (focusStartItemPosition == -1) { //没有最完整显示的item, 不需要播放
            feedPlayerManager.clearPlayingItem()
            return true
        }

        if (focusStartItemPosition <= lastPosition) {
            for (i in focusStartItemPosition..lastPosition) {
                if (i == feedPlayerManager.playingPosition() && feedPlayerManager.isPlayingItem()) {
                    if (i != lastPosition) return true
                    layoutManager.findViewByPosition(i)
                        ?.run {
                            val playerView = findFeedPlayerView(this) ?: return false
                            return top + playerView.bottom <= recycleViewHeight
                        } ?: return false
                }
                if (i == lastPosition) break
            }
        }
        return false
    }

    /**
     * Walks down only through child 0 of each ViewGroup, so a player in any other child is not
     * found; a null view, a leaf view or an exception gives null.
     */
    fun findFeedPlayerView(view: View?): FeedPlayerView? {
        try {
            if (view is FeedPlayerView) {
                return view
            } else if (view is ViewGroup && view.childCount > 0) {
                return findFeedPlayerView(view.getChildAt(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = "FeedVideo>>>findFeedPlayerView>>>error $e"
            if (msg.isNotBlank()) {
                Timber.d(msg)
            }
        }
        return null
    }

    fun select(
        layoutManager: LinearLayoutManager,
        firstPosition: Int,
        lastPosition: Int,
        recycleViewHeight: Int
    ) {
        // If no visible item holds a player view, the playing item is cleared and nothing else
        // runs; an exception in this scan is logged and the choice below still runs.
        try {
            var haveFeedPlayerView = false
            if (firstPosition <= lastPosition) {
                for (i in firstPosition..lastPosition) {
                    val itemView = layoutManager.findViewByPosition(i)
                    if (findFeedPlayerView(itemView) != null) {
                        haveFeedPlayerView = true
                        break
                    }
                    if (i == lastPosition) break
                }
            }
            if (!haveFeedPlayerView) { //说明这一页没有video
                feedPlayerManager.clearPlayingItem()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A single visible item is used as is. With exactly two, the first wins if its player is
        // at least half shown, then the second under the same test, else -1. With three or more,
        // the first is skipped when its bottom is above the list's middle.
        var itemPosition = firstPosition
        if (itemPosition != lastPosition) {
            if (lastPosition - itemPosition == 1) { //可能只有2个, 第一个可能只显示一小部分
                val first = layoutManager.findViewByPosition(itemPosition) ?: return
                val second = layoutManager.findViewByPosition(lastPosition) ?: return

                val firstFeedPlayView = findFeedPlayerView(first)
                if (firstFeedPlayView != null && isViewMostlyVisible(firstFeedPlayView)) {// 如果靠前的video显示过半, 就放那个
                } else {
                    val secondFeedPlayView = findFeedPlayerView(second)
                    itemPosition = if (secondFeedPlayView != null && isViewMostlyVisible(secondFeedPlayView)) {
                        lastPosition //靠后的video显示过半, 就放那个
                    } else {
                        -1
                    }
                }
            } else {
                val first = layoutManager.findViewByPosition(itemPosition) ?: return

                // Example: a height of 1000 gives a middle of 500, so a first item whose bottom is
                // at 400 moves focus to firstPosition + 1.
                val recycleViewMiddle = recycleViewHeight / 2
                val firstTop = first.top
                val firstBottom = first.bottom

                if (firstBottom < recycleViewMiddle) {
                    itemPosition++
                }
            }
        }
        if (isFocusedItemPlayable(layoutManager, itemPosition, lastPosition, recycleViewHeight)) {
            return
        }

        playItemAt(layoutManager, itemPosition)
    }

    /**
     * Resets the manager's first-play state, then runs the scroll-stop path so an item is chosen
     * at once.
     */
    fun onFirstPlayItem(recycleView: RecyclerView, state: Int) {
        val msg = "FeedVideo>>>FeedPlayerManager firstPlayItem"
        if (msg.isNotBlank()) {
            Timber.d(msg)
        }
        feedPlayerManager.resetFirstPlay()
        onScrollStateChanged(recycleView, RecyclerView.SCROLL_STATE_IDLE)
    }

    /**
     * Uses the on-screen rect, so clipping counts; with integer halving, views of 600 and 601 px
     * both need 300 px visible.
     */
    fun isViewMostlyVisible(childView: View): Boolean {
        // 获取当前子项的可见区域
        val visibleRect = Rect()
        val isVisible = childView.getGlobalVisibleRect(visibleRect)

        val childViewHeight = childView.height

        val visibleHeight = visibleRect.height()

        // 判断可见高度是否超过一半
        return isVisible && visibleHeight >= childViewHeight / 2
    }

    /**
     * Does nothing when no player view is found at position, for example at -1.
     */
    fun playItemAt(layoutManager: LinearLayoutManager, position: Int) {
        if (feedPlayerManager.playingPosition() == position && feedPlayerManager.isPlayingItem()) return

        findFeedPlayerView(layoutManager.findViewByPosition(position))?.apply {
            this@FeedListScrollListener.feedPlayerManager.setPlayingItem(this, position)
            resume()
        }
    }

    /**
     * Only a LinearLayoutManager is handled; any other layout manager is ignored.
     */
    fun playFocusedItem(recycleView: RecyclerView?) {
        if (recycleView == null) return
        if (recycleView.layoutManager is LinearLayoutManager) {
            val layoutManager = recycleView.layoutManager as LinearLayoutManager
            select(
                layoutManager,
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition(),
                recycleView.height
            )
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                playFocusedItem(recyclerView)
            }
        }
    }

}
