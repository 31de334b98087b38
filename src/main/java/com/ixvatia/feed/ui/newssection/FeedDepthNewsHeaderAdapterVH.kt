/*
 * Holds the inflated news header layout binding for a RecyclerView row so the adapter can bind the
 * row's views.
 */
package com.ixvatia.feed.ui.newssection

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedDepthNewsHeaderBinding

class FeedDepthNewsHeaderAdapterVH(viewBinding: ItemFeedDepthNewsHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
        }
