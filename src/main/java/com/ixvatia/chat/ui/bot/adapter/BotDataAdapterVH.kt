/*
 * Holds the inflated bot row binding so the adapter can reach its views.
 */
package com.ixvatia.chat.ui.bot.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.chat.databinding.ItemBotDataBinding

class BotDataAdapterVH(val binding: ItemBotDataBinding) :
    RecyclerView.ViewHolder(binding.root)
