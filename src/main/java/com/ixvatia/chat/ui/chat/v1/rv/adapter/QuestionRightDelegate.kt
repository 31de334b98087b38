/*
 * Binds a user question row. onCreate inflates ChatItemQuestionBinding into a QItemVH, and onBind
 * hands its views to bindQuestion, which the left-side subclass reuses with its own layout. The
 * text, the theme text size and both status marks are set on every bind.
 */
package com.ixvatia.chat.ui.chat.v1.rv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.chat.databinding.ChatItemQuestionBinding

/** The user's question on the right of the chat list: its text, sending spinner and retry mark. */
open class QuestionRightDelegate(private val itemTheme: ItemTheme) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatData, RecyclerView.ViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        QItemVH(ChatItemQuestionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: ChatData?) {
        // The cast needs a holder made by this delegate's onCreate. A null item returns before any
        // view is touched.
        val b = (holder as QItemVH).binding
        bindQuestion(item ?: return, b.tvQuestionContent, b.questionLoading, b.questionErr)
    }

    protected fun bindQuestion(item: ChatData, content: TextView, loading: ProgressBar, err: ImageView) {
        val chatItem = item.curChatItem()
        content.text = chatItem.contents
        content.textSize = itemTheme.textSize
        // Both marks are recomputed on each bind, so a recycled row never keeps a stale spinner or
        // error mark. Any other status hides both.
        loading.isVisible = chatItem.qStatus == QuestionStatus.connectTimeout
        err.isVisible = chatItem.qStatus == QuestionStatus.sendErr
    }
}
