/*
 * Supplies a single header row whose conversation icon gets a fresh ConversationClickListener on
 * every bind. The debounce time lives in the icon's tag rather than in the listener, so replacing
 * the listener on a rebind keeps the 600 ms window.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.wanyu.databinding.ItemFeedHeaderBinding

class FeedHeaderAdapter : BaseSingleItemAdapter<Any, FeedHeaderAdapterVH>(null) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedHeaderAdapterVH {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = ItemFeedHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return FeedHeaderAdapterVH(binding)
    }

    override fun onBindViewHolder(holder: FeedHeaderAdapterVH, item: Any?) {
        holder.binding.run {
            // The icon is both the view that stores the debounce tag and, at click time, the view
            // whose context opens the chat.
            ivFeedHeaderConversation.setOnClickListener(ConversationClickListener(ivFeedHeaderConversation))
        }
    }
}
