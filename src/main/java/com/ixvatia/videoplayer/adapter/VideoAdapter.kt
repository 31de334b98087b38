/*
 * Binds each VideoBean to a VideoPlayerVH, resetting the recycled player before loading the item's
 * URL.
 */
package com.ixvatia.videoplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.videoplayer.model.VideoBean

class VideoAdapter : BaseQuickAdapter<VideoBean, VideoPlayerVH>() {
    override fun onBindViewHolder(holder: VideoPlayerVH, position: Int, item: VideoBean?) {
        if (item == null) {
            return
        }
        // Resetting first stops a reused holder from keeping the previous item's video when this
        // item's URL is null.
        holder.binding.videoView.reset()
        item.videoUrl?.let { holder.binding.videoView?.setVideoUrl(it) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VideoPlayerVH = VideoPlayerVH(parent)
}
