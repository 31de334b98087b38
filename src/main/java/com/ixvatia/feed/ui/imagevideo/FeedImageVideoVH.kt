/*
 * Row holder that returns the player of the page the pager currently shows, found through the page
 * adapter; the result is null when the pager's adapter is another type.
 */
package com.ixvatia.feed.ui.imagevideo

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.feed.databinding.ItemFeedImageVideoBinding
import com.ixvatia.videoplayer.feed.FeedPlayer

import feedvideo.FeedVideoHolder

class FeedImageVideoVH(val binding: ItemFeedImageVideoBinding) : RecyclerView.ViewHolder(binding.root),
    FeedVideoHolder {
    override fun getPlayer(): FeedPlayer? {
        val adapter = binding.viewpager.adapter
        return (adapter as? FeedSingleImageOrVideoAdapter)?.getFeedPlayer(binding.viewpager.currentItem)
    }
}
