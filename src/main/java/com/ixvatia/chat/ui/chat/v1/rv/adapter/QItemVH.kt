/*
 * Wraps a question-item binding as a RecyclerView holder and carries a reassignable SelectPopup
 * slot that starts as null.
 */
package com.ixvatia.chat.ui.chat.v1.rv.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ChatItemQuestionBinding
import com.ixvatia.view.selectV2.SelectPopup

class QItemVH(
    viewBinding: ChatItemQuestionBinding,
    var selectableTextHelper: SelectPopup?= null
) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
