/*
 * Keeps the inflated footer binding so its views stay reachable, and uses the binding's root as
 * the row view.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ItemFeedFooterBinding

class FeedFooterAdapterVH(viewBinding: ItemFeedFooterBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
