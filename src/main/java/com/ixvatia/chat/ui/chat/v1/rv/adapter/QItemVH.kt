package com.ixvatia.chat.ui.chat.v1.rv.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ChatItemQuestionBinding
import textselection.PopupManager

/**
 * Holder for one question row; the text selection helper is optional and reassignable.
 */
class QItemVH(
    viewBinding: ChatItemQuestionBinding,
    var selectableTextHelper: PopupManager?= null
) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
