/*
 * Holds one FeedPlayerView as a RecyclerView item and exposes it as the FeedPlayer of a
 * FeedVideoHolder. bindVideo resets the item's recorded progress, attaches a progress listener,
 * shows the cover and prepares playback. The progress listener keeps the furthest playing time
 * reached in the video bean.
 */
package com.ixvatia.feed.ui.imagevideo

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.model.feed.FeedMediaVideoBean
import com.ixvatia.videoplayer.feed.FeedPlayer
import com.ixvatia.videoplayer.feed.FeedPlayerView
import feedvideo.FeedVideoHolder
import kotlin.math.max

class FeedSingleVideoViewHolder(
    val videoView: FeedPlayerView,
    var videoPosition: (() -> Int)? = null
) : RecyclerView.ViewHolder(videoView), FeedVideoHolder {
    override fun getPlayer(): FeedPlayer = videoView

    fun bindVideo(position: Int, data: FeedMediaVideoBean?) {
        data ?: return
        // Recording restarts at zero on each bind, so maxPlayProgress reflects only the current
        // binding of this item.
        data.maxPlayProgress = 0

        videoView.setProgressListener({ totalTime: Long, currentPlayingTime: Long, videoProgressPercent: Long ->
            updateMaxPlayProgress(data, totalTime, currentPlayingTime, videoProgressPercent)
        })
        data.coverImage?.url?.let { url ->
            videoView?.showCover(url)
        }
        videoPosition?.run {
            // The value from videoPosition is read at bind time and passed as the first argument
            // of preparePlay; without it, -1 is passed. A null path becomes an empty string.
            videoView.preparePlay(invoke(), data.path ?: "")
        } ?: videoView.preparePlay(-1, data.path ?: "")
    }

    fun refreshVideo(position: Int, data: FeedMediaVideoBean?) {
        data ?: return
    }

    private fun updateMaxPlayProgress(
        data: FeedMediaVideoBean,
        totalTime: Long,
        currentPlayingTime: Long,
        videoProgressPercent: Long
    ) {
        // Keeps the highest time seen: if maxPlayProgress is 4000 and a callback reports 3000
        // after a seek back, it stays 4000.
        data.maxPlayProgress = max(data.maxPlayProgress, currentPlayingTime)
    }
}
