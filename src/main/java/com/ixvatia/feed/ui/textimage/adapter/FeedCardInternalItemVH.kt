/*
 * View holder that exposes the inflated internal feed card layout through its binding.
 */
package com.ixvatia.feed.ui.textimage.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedCardInternalBinding

class FeedCardInternalItemVH(val binding: ItemFeedCardInternalBinding): RecyclerView.ViewHolder(binding.root) {
}
