/*
 * Keeps the empty header's binding on its holder, so EmptyHeaderAdapter can return it.
 */
package com.ixvatia.chat.ui.chat.rv

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ChatEmptyHeaderBinding

class EmptyHeaderAdapterVH(viewBinding: ChatEmptyHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
