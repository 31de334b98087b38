/*
 * View holder that exposes the inflated internal feed text layout through its binding.
 */
package com.ixvatia.feed.ui.textimage.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedTextInternalBinding

class FeedTextInternalItemVH(val binding: ItemFeedTextInternalBinding): RecyclerView.ViewHolder(binding.root) {
}
