/*
 * Shows a list of feed media items in a RecyclerView, one view per item: either a center-cropped
 * ImageView or a video player view obtained from feedViewManager. setData copies the items into
 * dataList, and getItemViewType, binding, clicks and the attach callbacks all index that list by
 * position. Player views are obtained in onCreateViewHolder and tracked in attachedPlayers until
 * the adapter leaves its RecyclerView, when they are released together. Attaching a video view to
 * the window binds its player to the RecyclerView; detaching pauses it, and recycling resets it,
 * and both clear its progress listener and unbind it.
 */
package com.ixvatia.feed.ui.imagevideo

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.base.R
import com.ixvatia.model.feed.FeedMediaBean
import com.ixvatia.videoplayer.feed.FeedPlayerView
import feedplayer.FeedPlayerManager
import playermanager.FeedPlayerManager2
import feedvideo.FeedVideoHolder
import feedvideo.VideoMuteChangeListener
import timber.log.Timber

class FeedSingleImageOrVideoAdapter(
    mediaList: MutableList<FeedMediaBean>,
    private val feedViewManager: FeedPlayerManager2,
    private val feedPlayerManager: FeedPlayerManager,
    private val videoMuteChangeListener: VideoMuteChangeListener,
    private var itemClickListener: ((FeedMediaBean) -> Unit)? = null,
    private var videoPosition: (() -> Int)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }

    /**
     * Set in onAttachedToRecyclerView and null before that, so until then getFeedPlayer returns
     * null and players are neither bound to nor unbound from a RecyclerView.
     */
    private var recyclerView: RecyclerView? = null
    private var dataList: MutableList<FeedMediaBean> = mutableListOf()
    /**
     * Every player view obtained in onCreateViewHolder, kept so onDetachedFromRecyclerView can
     * hand all of them back to feedViewManager.
     */
    private val attachedPlayers = mutableListOf<FeedPlayerView>()

    init {
        setData(mediaList)
    }

    /**
     * Returns null when there is no RecyclerView, no laid-out holder at that adapter position, or
     * a holder that is not a FeedVideoHolder, such as an image item.
     */
    fun getFeedPlayer(currentItem: Int) =
        ((recyclerView?.findViewHolderForAdapterPosition(currentItem) ?: null) as? FeedVideoHolder)
            ?.getPlayer()

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        var type = TYPE_IMAGE
        // If the lookup throws, for example for a position past the end of dataList, the exception
        // is printed and the item is treated as TYPE_IMAGE.
        try {
            if (dataList[position].isVideoType()) {
                type = TYPE_VIDEO
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            holder.itemView?.let { itemView ->
                itemView.setOnClickListener {
                    // Ignore clicks that come within 600 ms of the last handled one
                    (itemView.getTag(R.id.id_tag_click))?.run {
                        // The tag holds the elapsedRealtime of the last handled click; with a tag
                        // of 10000 ms, a click at 10500 ms (500 ≤ 600) is dropped and one at 10700
                        // ms is handled.
                        if (SystemClock.elapsedRealtime() - toString().toLong() <= 600) return@setOnClickListener
                    }
                    // The tag is only updated for handled clicks, so a burst of dropped clicks
                    // does not keep extending the 600 ms window.
                    itemView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    // Uses the position captured when this holder was bound, not a fresh lookup at
                    // click time.
                    itemClickListener?.invoke(dataList[position])
                }
            }
            when (holder) {
                is FeedSingleImageViewHolder -> {
                    holder.bindImage(position, dataList[position].image)
                }

                is FeedSingleVideoViewHolder -> {
                    holder.bindVideo(position, dataList[position].video)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            // Video views are not inflated here. Each one gets the shared mute listener and player
            // manager and is recorded in attachedPlayers for later release.
            feedViewManager.obtainPlayerView().run {
                setMuteChangeListener(videoMuteChangeListener)
                this.feedPlayerManager = this@FeedSingleImageOrVideoAdapter.feedPlayerManager
                attachedPlayers.add(this)
                FeedSingleVideoViewHolder(this, videoPosition)
            }
        } else {
            val ret = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            FeedSingleImageViewHolder(ret)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases every player view this adapter obtained, then empties the list so a later
        // detach does not release them twice.
        feedViewManager.releasePlayerViews(attachedPlayers)
        attachedPlayers.clear()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            "FeedVideo>>>onViewAttachedToWindow ".takeIf { it.isNotBlank() }?.let { Timber.d(it) }
            if (holder is FeedSingleVideoViewHolder) {
                holder.getPlayer().also { player ->
                    holder.run {
                        // If the holder has no adapter position (-1), the list access throws and
                        // the catch skips binding this player to the RecyclerView.
                        val position = holder.bindingAdapterPosition
                        refreshVideo(position, dataList[position].video)
                    }
                    recyclerView?.let { player.bindRecyclerView(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            "FeedVideo>>>onViewDetachedFromWindow ".takeIf { it.isNotBlank() }
                ?.let { Timber.d(it) }
            (holder as? FeedVideoHolder)?.getPlayer()?.run {
                // A view that leaves the window is only paused, while onViewRecycled fully resets
                // the player before the holder is reused.
                pause()
                setProgressListener(null)
                recyclerView?.let { unbindRecyclerView(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        try {
            "FeedVideo>>>onCreate onViewRecycled".takeIf { it.isNotBlank() }
                ?.let { Timber.d(it) }
            (holder as? FeedVideoHolder)?.getPlayer()?.run {
                reset()
                setProgressListener(null)
                recyclerView?.let { unbindRecyclerView(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: MutableList<FeedMediaBean>?) {
        // Builds a fresh list, so later changes to the caller's list do not reach dataList; a null
        // or empty argument leaves the adapter with no items.
        val list = mutableListOf<FeedMediaBean>()
        if (!datas.isNullOrEmpty()) {
            list.addAll(datas)
        }
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
