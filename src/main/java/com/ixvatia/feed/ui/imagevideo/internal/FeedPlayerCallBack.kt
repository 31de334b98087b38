package com.ixvatia.feed.ui.imagevideo.internal

import com.ixvatia.feed.databinding.ItemFeedInternalVideoBinding
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView

/** A card page's video entering and leaving full screen; the player view moves out of its page and back. */
interface FeedPlayerCallBack {
    fun onEnterFullScreen(holderPos: Int, vb: ItemFeedInternalVideoBinding, view: FeedSuperPlayerView)

    fun onExitFullScreen(vb: ItemFeedInternalVideoBinding, view: FeedSuperPlayerView)
}
