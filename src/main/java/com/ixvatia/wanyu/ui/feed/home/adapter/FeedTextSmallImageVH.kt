/*
 * Holds the small-image text row binding but uses its exposureContainer view, not the binding
 * root, as the row view.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ItemFeedTextSmallImageBinding

class FeedTextSmallImageVH(viewBinding: ItemFeedTextSmallImageBinding) :
    RecyclerView.ViewHolder(viewBinding.exposureContainer) {
    val binding = viewBinding
}
