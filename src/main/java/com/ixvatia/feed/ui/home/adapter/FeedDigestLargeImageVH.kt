/*
 * Holds the large-image digest binding and uses exposureRoot as the RecyclerView item view.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedDigestLargeImageBinding

class FeedDigestLargeImageVH(val binding: ItemFeedDigestLargeImageBinding): RecyclerView.ViewHolder(binding.exposureRoot)
