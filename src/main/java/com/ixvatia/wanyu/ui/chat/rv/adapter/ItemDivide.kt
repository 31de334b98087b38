/*
 * ViewHolder for a chat divider row; binding exposes the inflated ChatItemDivideBinding to the
 * adapter.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.databinding.ChatItemDivideBinding

class ItemDivide(viewBinding: ChatItemDivideBinding):
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding: ChatItemDivideBinding
    init {
        binding=viewBinding
    }


}
