/*
 * ViewHolder that holds the blank footer binding created by EmptyFooterAdapter.
 */
package com.ixvatia.chat.ui.recent.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ItemEmptyFooterBinding

class EmptyFooterAdapterVH(viewBinding: ItemEmptyFooterBinding): RecyclerView.ViewHolder(viewBinding.root) {

    val binding = viewBinding
}
