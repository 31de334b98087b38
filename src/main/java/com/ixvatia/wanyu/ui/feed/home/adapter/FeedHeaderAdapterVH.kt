/*
 * Keeps the header binding so FeedHeaderAdapter can reach the conversation icon, and uses the
 * binding root as the row view.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ItemFeedHeaderBinding

class FeedHeaderAdapterVH(viewBinding: ItemFeedHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
