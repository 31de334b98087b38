/*
 * Single-item header adapter that inflates the bot list row and passes its selections outward.
 * onBindViewHolder registers a select callback on vBotListView that hands each selected BotItem
 * and its position to itemClick. The item given to the adapter itself is not read.
 */
package com.ixvatia.chat.ui.recent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.chat.databinding.ItemBotListHeaderBinding
import com.ixvatia.model.chat.BotItem

class BotListHeaderAdapter: BaseSingleItemAdapter<Any, BotListHeaderVH>() {

    /**
     * Read each time a bot is selected, so it may be set after binding; while it is null,
     * selections are dropped.
     */
    var itemClick: ((BotItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BotListHeaderVH {
        val viewBinding = ItemBotListHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return BotListHeaderVH(viewBinding)
    }

    override fun onBindViewHolder(
        holder: BotListHeaderVH,
        item: Any?,
    ) {
        holder.apply {
            binding.vBotListView.setSelectCallback { item, position ->
                itemClick?.invoke(item, position)
            }
        }
    }
}
