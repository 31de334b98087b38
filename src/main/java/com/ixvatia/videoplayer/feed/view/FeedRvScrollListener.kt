/*
 * Chooses and starts the best visible feed video in a RecyclerView, limiting how often this work
 * runs during a scroll. onScrolled stores the list and posts scrollIdleRunnable at most once per
 * 500 ms window. A scroll stop, onFirstPlayItem or allowResume instead cancels any pending run and
 * handles the list at once. Both routes reach playBestVisibleItem, which ranks visible
 * FeedVideoHolder players by their on-screen height and hands the winner to FeedPlayerManager. The
 * resumeAllowed flag decides whether the chosen player is resumed or only registered as the
 * playing item.
 */
package com.ixvatia.videoplayer.feed.view

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ixvatia.videoplayer.feed.FeedPlayer
import feedplayer.FeedPlayerManager
import feedvideo.FeedVideoHolder
import timber.log.Timber

class FeedRvScrollListener(private val feedPlayerManager: FeedPlayerManager) :
    RecyclerView.OnScrollListener() {
    /**
     * Set in onScrolled and onFirstPlayItem; while it is null, handleScrollIdle returns without
     * doing anything.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Posted runnables therefore run on the main thread, where the views are read.
     */
    private val handler = Handler(Looper.getMainLooper())  // 使用主线程的Handler
    /**
     * Fallback threshold used when a player view still has zero height.
     */
    private val minPlayHeight: Int = SizeUtils.dp2px(100F)
    /**
     * True from posting until a run ends; while it is true, scroll events post nothing, so a run
     * comes 500 ms after the first event of a burst, not the last.
     */
    private var scrollIdlePending = false
    /**
     * Starts false, so until allowResume is called, chosen items are only registered and not
     * resumed.
     */
    private var resumeAllowed = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        this.recyclerView = recyclerView
        postScrollIdle()
    }

    /**
     * Reads the recyclerView field when it runs, so it acts on the list from the latest
     * onScrolled.
     */
    private val scrollIdleRunnable = Runnable {
        handleScrollIdle(recyclerView)
        scrollIdlePending = false
        val msg = "FeedRvScrollListener>>>scrollIdleRunnable run"
        if (msg.isNotBlank()) {
            Timber.d(msg)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkScrollIdle()
        }
    }

    /**
     * Errors while querying the layout are printed and dropped.
     */
    private fun handleScrollIdle(recyclerView: RecyclerView?) {
        try {
            if (recyclerView == null) return

            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) return

            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val debugMsg = "FeedVideo>>>onScrollIdle first-last:$firstVisible-$lastVisible"
            if (debugMsg.isNotBlank()) {
                Timber.d(debugMsg)
            }

            playBestVisibleItem(recyclerView, layoutManager, firstVisible, lastVisible)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun postScrollIdle() {
        if (scrollIdlePending.not()) {
            val msg = "FeedRvScrollListener>>>onScrollStateChanged add"
            if (msg.isNotBlank()) {
                Timber.d(msg)
            }
            // 500 ms delay; scrollIdlePending keeps later scroll events from posting it again.
            handler.postDelayed(scrollIdleRunnable, 500)
            scrollIdlePending = true
        }
    }

    fun cancelScrollIdle() {
        kotlin.runCatching {
            // Any failure while removing the callback is swallowed by runCatching.
            handler.removeCallbacks(scrollIdleRunnable)
        }
    }

    fun playBestVisibleItem(
        recycleView: RecyclerView,
        layoutManager: LinearLayoutManager,
        firstPosition: Int,
        lastPosition: Int
    ) {
        // Candidates are visible positions whose holder is a FeedVideoHolder with a non-null
        // player, kept in position order.
        val candidates = ArrayList<Pair<Int, FeedPlayer>>()

        for (i in firstPosition..lastPosition) {
            val holder = recycleView.findViewHolderForAdapterPosition(i)
            if (holder is FeedVideoHolder) {
                holder.getPlayer()?.let {
                    candidates.add(Pair(i, it))
                }
            }
        }

        if (candidates.isEmpty()) {
            feedPlayerManager.clearPlayingItem()
        } else if (candidates.size == 1) {
            val (pos, v) = candidates[0]
            // The item needs more than half its height on screen, or more than minPlayHeight at
            // zero height; for example, a 600 px player plays at 301 px visible but not at 300.
            val minVisible =
                if (v.view.height > 0) v.view.height / 2 else minPlayHeight
            if (visibleHeight(v) > minVisible) {
                playItem(pos, v)
            } else {
                feedPlayerManager.clearPlayingItem()
            }
        } else { // 1. 完全可见优先
            // With several candidates, the first fully visible one in position order wins
            // immediately.
            candidates.forEach { (pos, v) ->
                if (isFullyVisible(v)) {
                    playItem(pos, v)
                    return
                }
            }
            // 2. 可见高度最大项
            val filtered = ArrayList<Pair<Int, FeedPlayer>>()
            candidates.forEach { (pos, v) ->
                val minVisible =
                    if (v.view.height > 0) v.view.height / 2 else minPlayHeight
                if (visibleHeight(v) > minVisible) {
                    filtered.add(Pair(pos, v))
                }
            }
            // The winner is the largest visible height among candidates passing the half test;
            // ties keep the earlier position because only a strictly greater height replaces best.
            var best : Pair<Int, FeedPlayer>? = filtered.firstOrNull()
            if (best != null && filtered.size > 1) {
                var maxHeight = visibleHeight(best.second)
                for (i in 1 until filtered.size) {
                    val (pos, v) = filtered[i]
                    val height = visibleHeight(v)
                    if (maxHeight < height) {
                        maxHeight = height
                        best = filtered[i]
                    }
                }
            }

            best?.let {
                playItem(it.first, it.second)
            } ?: run {
                feedPlayerManager.clearPlayingItem()
            }
        }
    }

    fun onFirstPlayItem(recycleView: RecyclerView, state: Int) {
        val msg = "FeedVideo>>>FeedPlayerManager firstPlayItem"
        if (msg.isNotBlank()) {
            Timber.d(msg)
        }
        feedPlayerManager.resetFirstPlay()
        this.recyclerView = recycleView
        checkScrollIdle()
    }

    fun isFullyVisible(videoView: FeedPlayer): Boolean {
        val view = videoView.view
        // A zero-height view also counts as fully visible, since both sides are then 0.
        return visibleHeight(videoView) == view.height
    }

    fun visibleHeight(videoView: FeedPlayer): Int {
        val view = videoView.view
        // 计算在屏幕上的可见高度
        val rect = Rect()
        // Reports 0 when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return 0
        } else {
            return rect.bottom - rect.top
        }
    }

    fun disallowResume() {
        // Only stops later resume calls; nothing is paused here.
        resumeAllowed = false
    }

    fun allowResume() {
        resumeAllowed = true
        checkScrollIdle()
    }

    /**
     * With delay, the call goes through the 500 ms window. Otherwise it cancels any pending run,
     * handles the list now and clears the pending flag.
     */
    fun checkScrollIdle(delay: Boolean = false) {
        if (delay) {
            postScrollIdle()
        } else {
            val msg = "FeedRvScrollListener>>>onScrollStateChanged removeCallbacks and run"
            if (msg.isNotBlank()) {
                Timber.d(msg)
            }
            handler.removeCallbacks(scrollIdleRunnable)
            handleScrollIdle(recyclerView)
            scrollIdlePending = false
        }
    }

    fun playItem(position: Int, videoView: FeedPlayer) {
        // When the manager already reports this position as its playing item, the method returns
        // before registering or resuming it.
        if (feedPlayerManager.playingPosition() == position && feedPlayerManager.isPlayingItem()) {
            return
        }
        feedPlayerManager.setPlayingItem(videoView, position)
        if (resumeAllowed) {
            videoView.resume()
        }
    }

}
