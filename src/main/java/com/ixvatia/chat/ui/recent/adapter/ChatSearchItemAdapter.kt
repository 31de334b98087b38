/*
 * Single-item adapter that shows one search-entry row inflated from ItemChatSearchBinding.
 * onBindViewHolder is empty, so the row looks the same whatever item is set, and this adapter adds
 * no click handling.
 */
package com.ixvatia.chat.ui.recent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.ItemChatSearchBinding

class ChatSearchItemAdapter: BaseSingleItemAdapter<Any, ChatSearchItemAdapter.ChatSearchItemVH>() {

    /**
     * Nested holder that only exposes the row binding.
     */
    class ChatSearchItemVH(viewBinding: ItemChatSearchBinding): RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ChatSearchItemVH {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        var viewBinding = ItemChatSearchBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChatSearchItemVH(viewBinding)
    }

    override fun onBindViewHolder(
        holder: ChatSearchItemVH,
        item: Any?,
    ) {
    }
}
