/*
 * Holds the small-image digest binding and uses exposureRoot as the RecyclerView item view.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedDigestSmallImageBinding

class FeedDigestSmallImageVH(val binding: ItemFeedDigestSmallImageBinding) : RecyclerView.ViewHolder(binding.exposureRoot)
