/*
 * Holds a photo row and exposes its binding as a property. When no binding is passed, it inflates
 * FeedPhotoItemBinding against the parent without attaching it.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.FeedPhotoItemBinding

class FeedPhotoVH(
    parent: ViewGroup,
    binding: FeedPhotoItemBinding = FeedPhotoItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
