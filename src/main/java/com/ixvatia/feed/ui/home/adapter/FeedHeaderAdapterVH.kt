/*
 * Holds the header binding, in which the adapter toggles the text layout and the icon.
 */
package com.ixvatia.feed.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.feed.databinding.ItemFeedHeaderBinding

class FeedHeaderAdapterVH(val binding: ItemFeedHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

}
