/*
 * Keeps the V2 text-image item binding, exposing its exposureLayout as the holder's item view.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedTextImageV2Binding

class FeedTextImageV2VH(viewBinding: ItemFeedTextImageV2Binding) :
    RecyclerView.ViewHolder(viewBinding.exposureLayout) {
    val binding: ItemFeedTextImageV2Binding = viewBinding
}
