/*
 * Holds the small-image text item binding. The item view is its exposureLayout, not the binding
 * root.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedTextSmallImageBinding

class FeedTextSmallImageVH(viewBinding: ItemFeedTextSmallImageBinding) :
    RecyclerView.ViewHolder(
        viewBinding.exposureLayout
    ) {
    val binding: ItemFeedTextSmallImageBinding = viewBinding
}
