/*
 * Wraps a ChatItemDivideBinding as a RecyclerView view holder and exposes it for binding.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ChatItemDivideBinding

class CItemDivide(val viewBinding: ChatItemDivideBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
