/*
 * Shows feed cards that each hold a horizontal pager of images and videos, and coordinates their
 * playback while the feed scrolls. On bind, each card preloads its image URLs, gets a new page
 * adapter that shares one player pool, one playback controller and one mute listener, and gets a
 * page callback that updates the "n of total" counter. Resuming is gated through the scroll
 * listener, which the host must attach and then toggle with resumePlayback, pausePlayback and
 * setFeedVisible. The mute state lives in a companion field shared by every adapter instance.
 * releaseAll or releasePlayer frees the shared players.
 */
package com.ixvatia.feed.ui.imagevideo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.StringUtils
import com.ruffian.library.widget.RView
import com.ixvatia.common.R
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemFeedImageVideoBinding
import com.ixvatia.feed.databinding.LayoutFeedInfoSourceBinding
import com.ixvatia.feed.databinding.ViewFeedDepthNewsBinding
import com.ixvatia.feed.ui.home.adapter.FeedBaseAdapter
import com.ixvatia.model.feed.FeedImageVideoBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.videoplayer.feed.FeedPlayer
import com.ixvatia.videoplayer.feed.view.FeedRvScrollListener

import feedplayer.FeedPlayerManager
import playermanager.FeedPlayerManager2

import feedvideo.VideoMuteChangeListener

import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.wanyu.manager.DataHelper
import viewutils.ViewPagerHelper

import timber.log.Timber

import extension.dp

import kotlin.math.max
import java.util.WeakHashMap

class FeedImageVideoAdapter(cxt: Context) : FeedBaseAdapter<FeedItem, FeedImageVideoVH>() {
    /**全局播放器，综合池*/
    private val playerManager = FeedPlayerManager2(cxt, 12)

    /**播放控制*/
    private val playbackHelper = FeedPlayerManager()
    /**
     * Mute listener given to every page adapter. It writes to the shared companion flag, so every
     * adapter instance reads the latest choice, and isMuted treats a null flag as not muted.
     */
    private val selectionCallback = object : VideoMuteChangeListener {
        override fun onMuteChanged(enabled: Boolean) {
            autoPlayEnabled = enabled
            playerManager.setMute(enabled)
        }

        override fun isMuted(): Boolean {
            return autoPlayEnabled == true
        }
    }
    /**
     * Wraps the same playbackHelper, so its allow and disallow gate controls when that controller
     * may resume.
     */
    private val scrollListener = FeedRvScrollListener(playbackHelper)
    /**
     * Holds the last callback registered on each pager so a rebind can unregister it; weak keys
     * let entries go once a pager is collected.
     */
    private val pageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

    /**
     * Loads the stored value only when no earlier instance has set it, so a mute change made at
     * runtime carries over to adapters created later.
     */
    init {
        if (autoPlayEnabled == null) {
            autoPlayEnabled = DataHelper.loadAutoPlayEnabled()
        }
    }

    companion object {
        // 所有实例共享的状态
        var autoPlayEnabled: Boolean? = null
    }

    /**
     * Releases the controller, then the player pool, and cancels any pending scroll-idle work from
     * the listener.
     */
    fun releaseAll() {
        playbackHelper.release()
        playerManager.release()
        scrollListener.cancelScrollIdle()
    }

    /**
     * Posted on the RecyclerView so it runs on the main thread about 500 ms later, after the first
     * layout has had time to finish.
     */
    fun playFirstItemDelayed(recyclerView: RecyclerView, position: Int) {
        Timber.d("FeedVideo>>>FeedPlayerManager firstPlayItem start delayed")
        recyclerView.postDelayed({ scrollListener.onFirstPlayItem(recyclerView, position) }, 500L)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedImageVideoVH {
        val binding =
            ItemFeedImageVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        return FeedImageVideoVH(binding)
    }

    override fun getFeedIdText(holder: FeedImageVideoVH): TextView {
        return holder.binding.feedIdText
    }

    override fun getLayoutFeedInfoSource(holder: FeedImageVideoVH): LayoutFeedInfoSourceBinding {
        return holder.binding.layoutFeedInfoSource
    }

    override fun getFeedInfoText(holder: FeedImageVideoVH): TextView {
        return holder.binding.tvFeedInfo
    }

    override fun getNewsViews(holder: FeedImageVideoVH): Pair<ViewFeedDepthNewsBinding?, RView?> {
        // The padding is applied again on every call.
        holder.binding.vFeedNews.root.setPadding(16.dp, 16.dp, 16.dp, 12.dp)
        return Pair(holder.binding.vFeedNews, holder.binding.vBottomNews)
    }

    override fun bindData(holder: FeedImageVideoVH, position: Int, item: FeedItem?) {
        super.bindData(holder, position, item)
        // Items without image/video data get only the base binding.
        val bean = item?.imageVideo ?: return
        holder.binding.root.setExposureBindData(FeedAnalytics.ExposureData(position, System.currentTimeMillis(), item.cardId))
        holder.binding.tvTitle.text = bean.title
        updateContentView(holder, bean)
    }


    private fun updateContentView(
        vh: FeedImageVideoVH,
        bean: FeedImageVideoBean?
    ) {
        // A null bean, a null list or an empty list leaves the pager, counter and callbacks
        // exactly as they were.
        if (bean == null) return
        val mediaItems = bean.mediaList ?: return
        if (mediaItems.isEmpty()) return
        // Converts the zero-based page index to one-based, e.g. index 2 of 5 media shows 3 and 5.
        val updateCount: (Int) -> Unit = { index ->
            vh.binding.tvProgress.text =
                StringUtils.getString(R.string.feed_progress, index + 1, mediaItems.size)
        }

        // 预加载所有界面的图
        bean.getAllImageUrlList()?.forEach { imgUrl ->
            if (imgUrl.isNotEmpty()) {
                context?.let { imgUrl.preloadImage(it) }
            }
        }

        // Reset on every bind, so tracking of the furthest page reached starts again from the
        // first page.
        bean.currentMaxSelectIndex = 0
        updateCount.invoke(0)
        val viewPager2 = vh.binding.viewpager
        // A new page adapter on each bind, over a copy of the media list; videoPosition is read
        // when needed, so it follows the holder's current position.
        val adapter = FeedSingleImageOrVideoAdapter(
            mediaList = mediaItems.toMutableList(),
            feedViewManager = playerManager,
            feedPlayerManager = playbackHelper,
            videoMuteChangeListener = selectionCallback,
            itemClickListener = { vh.binding.root.performClick() },
            videoPosition = { vh.absoluteAdapterPosition }
        )
        ViewPagerHelper.setupViewPager(viewPager2, false)
        viewPager2.adapter = adapter
        // Each pager keeps its own callback reference. Binding a row removes the earlier callback
        // from this pager, and the reference then points to the new one.
        pageCallbacks[viewPager2]?.let { viewPager2.unregisterOnPageChangeCallback(it) }
        // userScrolled belongs to this callback instance, so it starts false on each bind and
        // stays true after the first drag.
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            private var userScrolled = false
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) userScrolled = true
            }

            // After a drag, the controller, its state and the current page's player are resumed. A
            // selection made without any drag only closes the resume gate.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCount.invoke(position)
                // 用户手动滑动过才恢复播放
                if (!userScrolled) {
                    setFeedVisible(false)
                } else {
                    playbackHelper.resume()
                    playbackHelper.resetState()
                    findVideoPlayer(vh)?.resume()
                }
                getFeedCallback()?.getExposureTracker()?.onImageVideoPageSelected(bean)
                // Keeps the furthest page reached, e.g. max 3 and then selecting page 1 leaves it
                // at 3.
                bean.currentMaxSelectIndex = max(bean.currentMaxSelectIndex, position)
            }

        }
        pageCallbacks[viewPager2] = pageCallback
        viewPager2.registerOnPageChangeCallback(pageCallback)
        // Keeps one neighbouring page on each side alive.
        viewPager2.offscreenPageLimit = 1
    }

    /**
     * Returns null for holders of any other type.
     */
    private fun findVideoPlayer(holder: RecyclerView.ViewHolder): FeedPlayer? {
        return (holder as? FeedImageVideoVH)?.getPlayer()
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Frees only the player pool; unlike releaseAll it leaves the controller and scroll listener
     * as they are.
     */
    fun releasePlayer() {
        playerManager.release()
        Timber.d("FeedVideo>>>onCreate onDetachedFromRecyclerView release")
    }

    /**
     * Opens the gate before resuming so the scroll listener does not block later resumes.
     */
    fun resumePlayback() {
        scrollListener.allowResume()
        playbackHelper.resume()
    }

    fun pausePlayback() {
        scrollListener.disallowResume()
        playbackHelper.pause()
    }

    /**
     * Only toggles the resume gate; it starts or stops no playback by itself.
     */
    fun setFeedVisible(visible: Boolean) {
        if (visible) scrollListener.allowResume() else scrollListener.disallowResume()
    }
}
