/*
 * Forwards a suggested-question click from one item view to the adapter's listener, adding the
 * item's position at the moment of the click.
 */
package com.ixvatia.wanyu.ui.card.home

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wanyu.ui.chat.rv.view.SuggestedQuestionLayout

class SuggestedQuestionListener(private val vh: HomeCardAdapter.VH, private val adapter: HomeCardAdapter) :
    SuggestedQuestionLayout.OnQuestionClickListener {
    override fun onQuestionClick(question: SuggestedQuestionLayout.Question) {
        // Read at click time so it follows moves after binding; NO_POSITION while the holder is
        // being removed or awaiting layout, and the click is ignored then.
        val adapterPosition = vh.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // Does nothing when no listener is set.
        adapter.suggestedQuestionClickListener
            ?.onSuggestedQuestionClick(adapter, adapterPosition, question)
    }
}
