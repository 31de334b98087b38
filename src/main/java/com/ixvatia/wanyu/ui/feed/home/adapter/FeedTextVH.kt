/*
 * Holds a text-only row and exposes its binding as a property. When no binding is passed, it
 * inflates FeedTextItemBinding against the parent without attaching it.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.FeedTextItemBinding

/**
 *  文本
 *
 */
class FeedTextVH(
    parent: ViewGroup,
    binding: FeedTextItemBinding = FeedTextItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
