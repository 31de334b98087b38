/*
 * Holds a chat tip-divider row's binding so adapters can reach its views.
 */
package com.ixvatia.chat.ui.chat.v1.rv.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ChatItemTipDivideBinding

/**
 * The binding's root view becomes this holder's itemView.
 */
class TipItemDivide(val binding: ChatItemTipDivideBinding): RecyclerView.ViewHolder(
    binding.root
)
