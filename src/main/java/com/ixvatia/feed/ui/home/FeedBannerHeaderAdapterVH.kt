/*
 * Wraps the banner header binding, using its root as the item view.
 */
package com.ixvatia.feed.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedBannerHeaderBinding

class FeedBannerHeaderAdapterVH(val binding: ItemFeedBannerHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
