package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvatia.videoplayer.feed.FeedPlayerView
import com.ixvatia.videoplayer.feed.adapter.AFeedVideoVH
import com.ixvatia.wanyu.databinding.FeedVideoItemBinding

/**
 *  视频
 *
 */
class FeedVideoVH(parent: ViewGroup, videoView: FeedPlayerView, val binding: FeedVideoItemBinding = FeedVideoItemBinding.inflate(
    LayoutInflater.from(parent.context),
    parent,
    false
)) : AFeedVideoVH(binding.root, videoView) {
}
