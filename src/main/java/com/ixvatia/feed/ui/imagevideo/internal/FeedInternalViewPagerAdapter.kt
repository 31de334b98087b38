/*
 * Supplies the pages of a pager-style RecyclerView from a list of media beans, one page per bean,
 * showing each as either a code-built image page or a video page with a player view. Video pages
 * borrow their player view from feedViewManager when the holder is created; mPlayerViews keeps
 * them until the adapter leaves its RecyclerView, when all of them are handed back in one batch.
 * The window-attach, detach and recycle callbacks bind the player to the stored RecyclerView and
 * later pause, reset and unbind it.
 */
package com.ixvatia.feed.ui.imagevideo.internal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedInternalVideoBinding
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedMediaBean
import com.ixvatia.videoplayer.feed.FeedPlayer
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView
import feedplayer.FeedPlayerManager
import feedplayer.FeedViewManager
import extension.dp
import feedvideo.FeedVideoHolder
import feedvideo.VideoMuteChangeListener
import timber.log.Timber

internal class FeedInternalViewPagerAdapter(
    private val feedItem: FeedItem?,
    mediaList: List<FeedMediaBean>,
    private val feedViewManager: FeedViewManager,
    private val feedPlayerManager: FeedPlayerManager,
    private val videoMuteChangeListener: VideoMuteChangeListener,
    private val videoPosition: (() -> Int)? = null,
    private val feedPlayerCallBack: FeedPlayerCallBack? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns null if the adapter is not attached, no holder is laid out at that position, or the
     * holder is not a FeedVideoHolder.
     */
    fun getVideoPlayerAt(position: Int): FeedPlayer? {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position)
        return (holder as? FeedVideoHolder)?.getPlayer()
    }

    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_VIDEO = 2
    }
    /**
     * Holds every player view taken in onCreateViewHolder; nothing is removed when a single holder
     * is recycled, so the list grows with each video holder created.
     */
    private val mPlayerViews: MutableList<FeedSuperPlayerView> = ArrayList()
    private var recyclerView: RecyclerView? = null
    private var mediaList = mutableListOf<FeedMediaBean>()

    init {
        setData(mediaList)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * A position outside the list throws, is caught and falls back to the image type.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            if (mediaList[position].isVideoType()){
                TYPE_VIDEO
            }else{
                TYPE_IMAGE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TYPE_IMAGE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Holders of any other type are ignored, and binding errors are logged rather than rethrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is FeedInternalSingleImageVH -> {
                    holder.bindImage(position,mediaList[position].image,feedItem)
                }
                is FeedInternalSingleVideoVH -> {
                    holder.bindVideo(position,mediaList[position].video)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            val viewBinding = ItemFeedInternalVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The view is inserted at index 0 of flRoot so it is drawn beneath the layout's other
            // children.
            val view = feedViewManager.obtainPlayerView()
            mPlayerViews.add(view)
            view.setFeedPlayerManager(feedPlayerManager)
            view.setMuteChangeListener(videoMuteChangeListener)
            viewBinding.flRoot.addView(view, 0)
            FeedInternalSingleVideoVH(viewBinding,view, videoPosition, feedPlayerCallBack)
        } else {
            // Image pages have no layout file: a full-size frame with 6dp side padding wraps an
            // ImageView, and CENTER_INSIDE only scales images down, never up.
            val rootView = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(6.dp, 0, 6.dp, 0)
            }
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            rootView.addView(imageView)
            FeedInternalSingleImageVH(rootView,imageView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing after the batch return keeps a later detach from returning the same views
        // again.
        feedViewManager.recyclePlayerViews(mPlayerViews)
        mPlayerViews.clear()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            Timber.d("FeedVideo>>>onViewAttachedToWindow ")
            // Only internal video holders are handled; if bindingAdapterPosition is -1 the list
            // lookup throws and the catch below absorbs it.
            val vh = holder as? FeedInternalSingleVideoVH ?: return
            val player = vh.getPlayer()
            val adapterPosition = holder.bindingAdapterPosition
            val bean = mediaList[adapterPosition].video ?: return
            vh.clearVideo(adapterPosition,bean)
            recyclerView?.let { player.bindRecyclerView(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            Timber.d("FeedVideo>>>onViewDetachedFromWindow ")
            // Any FeedVideoHolder qualifies here; the progress listener is cleared before pausing
            // so no updates reach a page that is off screen.
            val player = (holder as? FeedVideoHolder)?.getPlayer() ?: return
            player.setProgressListener(null)
            player.pause()
            recyclerView?.let { player.unbindRecyclerView(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        try {
            Timber.d("FeedVideo>>>onCreate onViewRecycled")
            // Resets playback first, then drops the listener and the RecyclerView binding so a
            // reused holder starts clean.
            val player = (holder as? FeedVideoHolder)?.getPlayer() ?: return
            player.reset()
            player.setProgressListener(null)
            recyclerView?.let { player.unbindRecyclerView(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: List<FeedMediaBean>?) {
        val listTemp = mutableListOf<FeedMediaBean>()
        if (!datas.isNullOrEmpty()) {
            listTemp.addAll(datas)
        }
        mediaList.clear()
        mediaList.addAll(listTemp)
        notifyDataSetChanged()
    }


}
