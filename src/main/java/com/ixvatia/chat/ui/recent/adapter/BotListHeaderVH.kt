/*
 * ViewHolder that keeps the bot list header binding so the adapter can reach vBotListView.
 */
package com.ixvatia.chat.ui.recent.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ItemBotListHeaderBinding

class BotListHeaderVH(viewBinding: ItemBotListHeaderBinding): RecyclerView.ViewHolder(viewBinding.root) {

    val binding = viewBinding
}
