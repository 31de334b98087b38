/*
 * Inflates a text item from the parent when no binding is given, and uses its container view, not
 * the root, as the item view.
 */
package com.ixvatia.feed.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.FeedTextItemBinding

class FeedTextVH(
    parent: ViewGroup,
    val binding: FeedTextItemBinding = FeedTextItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding.container)
