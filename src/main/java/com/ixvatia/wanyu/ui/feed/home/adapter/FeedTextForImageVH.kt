/*
 * Holds a multi-image text row, inflating FeedTextForImageItemBinding against the parent without
 * attaching it when no binding is passed. FeedTextForImageAdapter reaches its rootLayout and image
 * views through this binding.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.FeedTextForImageItemBinding

/**
 *  文本多图
 *
 */
class FeedTextForImageVH(
    parent: ViewGroup,
    binding: FeedTextForImageItemBinding = FeedTextForImageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
