/*
 * Keeps the inflated binding so its views stay reachable. Unlike the holders here that inflate
 * their own layout, this one needs the caller to build the binding.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ItemFeedTextBigImageBinding

/**
 *  文本-大图
 *
 */
class FeedTextBigImageVH(viewBinding: ItemFeedTextBigImageBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
