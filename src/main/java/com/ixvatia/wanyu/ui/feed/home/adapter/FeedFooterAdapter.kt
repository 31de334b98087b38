/*
 * Supplies a single footer row, inflated from ItemFeedFooterBinding. Binding does nothing, so the
 * footer shows only its layout as inflated.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.wanyu.databinding.ItemFeedFooterBinding

class FeedFooterAdapter : BaseSingleItemAdapter<Any, FeedFooterAdapterVH>(null) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedFooterAdapterVH {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = ItemFeedFooterBinding.inflate(LayoutInflater.from(context), parent, false)
        return FeedFooterAdapterVH(binding)
    }

    /**
     * The item is ignored because the footer has no per-item content to bind.
     */
    override fun onBindViewHolder(holder: FeedFooterAdapterVH, item: Any?) {

    }
}
