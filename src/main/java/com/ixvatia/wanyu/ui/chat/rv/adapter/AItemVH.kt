/*
 * Wraps an answer row's binding root as a RecyclerView holder and keeps the binding itself as
 * binding.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.wanyu.databinding.ChatItemAnswerBinding

class AItemVH(context: Context, viewBinding: ChatItemAnswerBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
