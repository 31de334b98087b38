/*
 * Holds the footer binding, whose root height the footer adapter sets at creation.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedFooterBinding

class FeedFooterAdapterVH(val binding: ItemFeedFooterBinding) : RecyclerView.ViewHolder(binding.root) {

}
