/*
 * Wraps a text-and-image item. When no binding is passed, one is inflated from the parent's
 * context without being attached, and its root becomes the item view.
 */
package com.ixvatia.feed.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.FeedTextForImageItemBinding

class FeedTextForImageVH(
    parent: ViewGroup,
    val binding: FeedTextForImageItemBinding = FeedTextForImageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.root)
