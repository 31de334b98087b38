/*
 * Holds the binding for one chat turn row, so code that binds the row can reach its views
 * directly.
 */
package com.ixvatia.chat.ui.chat.rv

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.FragmentChatV2TurnItemBinding

class ChatTurnItemVH(viewBinding: FragmentChatV2TurnItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
