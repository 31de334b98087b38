/*
 * Single-item header adapter that shows headerText in the subtitle view and ignores the bound
 * item. Setting headerText does not notify the adapter, so the text must be set before the header
 * binds, and later changes appear only after a rebind.
 */
package com.ixvatia.feed.ui.newssection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.feed.databinding.ItemFeedDepthNewsHeaderBinding

class FeedDepthNewsHeaderAdapter : BaseSingleItemAdapter<Any, FeedDepthNewsHeaderAdapterVH>() {

    var headerText: String = ""

    override fun onBindViewHolder(holder: FeedDepthNewsHeaderAdapterVH, item: Any?) {
        holder.binding.tvFeedHeaderSubtitle.text = headerText
    }

    /**
     * Each holder inflates its own header binding without attaching it to the parent; the
     * RecyclerView attaches it.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedDepthNewsHeaderAdapterVH {
        return FeedDepthNewsHeaderAdapterVH(ItemFeedDepthNewsHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
