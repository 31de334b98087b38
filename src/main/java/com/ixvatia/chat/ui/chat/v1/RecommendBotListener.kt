/*
 * Reports a tracking event each time a recommended bot row is attached to the window. A bot that
 * uses the empty chat input gets the empty event, and any other bot gets the recommend event with
 * its id; detaching does nothing.
 */
package com.ixvatia.chat.ui.chat.v1

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.ui.chat.openremark.RecommendBotAdapter
import com.ixvatia.chat.utils.BotItemUtils
import com.ixvatia.model.chat.BotItem

/**
 * <p>埋点
 */
internal class RecommendBotListener(
    private val adapter: RecommendBotAdapter,
    private val fragment: ChatFragment,
) : BaseQuickAdapter.OnViewAttachStateChangeListener {
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // A null item ends the handler without reporting. A row that is attached again, for
        // example after scrolling back into view, reports again.
        val model = adapter.getItem(holder.bindingAdapterPosition) as BotItem? ?: return

        if (BotItemUtils.isUseEmptyChatInput(model)) {
            fragment.analytics?.reportEmptyBotItem()

        } else {
            fragment.analytics?.reportRecommendBotItem(model.id)
        }
    }
}
