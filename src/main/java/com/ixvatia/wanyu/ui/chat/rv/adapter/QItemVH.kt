/*
 * Holds a question row's binding and a mutable ChatSessionManager that stays null unless given.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.wanyu.databinding.ChatItemQuestionBinding

import selection.ChatSessionManager

class QItemVH(
    val binding: ChatItemQuestionBinding,
    var selectableTextHelper: ChatSessionManager? = null
) : RecyclerView.ViewHolder(binding.root)
