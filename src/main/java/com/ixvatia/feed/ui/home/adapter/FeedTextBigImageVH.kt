/*
 * Holds the inflated big-image item binding and uses its exposureLayout, not the binding root, as
 * the item view.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedTextBigImageBinding

class FeedTextBigImageVH(viewBinding: ItemFeedTextBigImageBinding) :
    RecyclerView.ViewHolder(
        viewBinding.exposureLayout
    ) {
    val binding: ItemFeedTextBigImageBinding = viewBinding
}
