package com.ixvatia.feed.ui.imagevideo

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.feed.databinding.ItemFeedImageVideoBinding
import com.ixvatia.videoplayer.feed.FeedPlayer

import videofeed.FeedVideoHolder

class FeedImageVideoVH(val binding: ItemFeedImageVideoBinding) : RecyclerView.ViewHolder(binding.root),
    FeedVideoHolder {
    override fun getVideoPlayer(): FeedPlayer? {
        val adapter = binding.viewPager.adapter
        // Returns the player for the visible page only. It is null when the pager has no
        // FeedSingleImageOrVideoAdapter or that page has no player.
        return (adapter as? FeedSingleImageOrVideoAdapter)?.getFeedPlayer(binding.viewPager.currentItem)
    }
}
