/*
 * Wraps an inflated answer-item binding as a RecyclerView holder whose item view is the binding's
 * root, and exposes that binding for the adapter to fill.
 */
package com.ixvatia.chat.ui.chat.v1.rv.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ChatItemAnswerBinding

class AItemVH(
    context: Context,
    viewBinding: ChatItemAnswerBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
