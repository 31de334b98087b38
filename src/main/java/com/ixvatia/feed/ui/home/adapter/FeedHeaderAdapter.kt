/*
 * Single-item header adapter that shows a conversation entry, and the entry opens chat through
 * ChatRouter. Until the text entry has been clicked MAX_CONVERSATION_HINT_SHOW_TIMES times, a text
 * layout is shown, and after that only an icon. The click count is read from KeyValueStore once
 * when the adapter is built, kept in memory and written back after each counted click, so the
 * choice persists. Every bind decides the state again and replaces the click listener.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.base.R
import com.ixvatia.feed.databinding.ItemFeedHeaderBinding
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.utils.KeyValueStore
import ext.ViewUtils

class FeedHeaderAdapter : BaseSingleItemAdapter<Any, FeedHeaderAdapterVH>() {
    /**
     * Loaded once at construction, and 0 when the key is absent.
     */
    private var conversationClickCount =
        KeyValueStore.getDefault().getInt(KEY_CONVERSATION_HEADER_CLICK_COUNT, 0)
    override fun onBindViewHolder(holder: FeedHeaderAdapterVH, item: Any?) {
        if (canShowConversationHint()) {
            showConversationHeader(holder)
        } else {
            showIconState(holder)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FeedHeaderAdapterVH {
        return FeedHeaderAdapterVH(
            ItemFeedHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    // 显示带文字的会话按钮
    private fun showConversationHeader(holder: FeedHeaderAdapterVH) {
        val layout = holder.binding.layoutFeedHeaderConversation
        // 距上次点击不超过 600ms 的点击被忽略
        layout.setOnClickListener { view ->
            val tag = layout.getTag(R.id.id_tag_click)
            // The tag holds the elapsedRealtime of the last accepted click. With the last click at
            // 1000 ms, a click at 1500 is dropped and one at 1700 is accepted.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                layout.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                ChatRouter.open(view.context)
                // Only clicks on the text layout are counted, and icon clicks never are.
                recordConversationClick()
                // When the count reaches the maximum, the holder switches to the icon at once,
                // without waiting for a rebind.
                if (!canShowConversationHint()) {
                    showIconState(holder)
                }
            }
        }
        ViewUtils.show(holder.binding.layoutFeedHeaderConversation)
        ViewUtils.hide(holder.binding.ivFeedHeaderConversation)
    }

    // 显示纯图标会话按钮
    private fun showIconState(holder: FeedHeaderAdapterVH) {
        val icon = holder.binding.ivFeedHeaderConversation
        // 距上次点击不超过 600ms 的点击被忽略
        icon.setOnClickListener { view ->
            val tag = icon.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                icon.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                ChatRouter.open(view.context)
            }
        }
        ViewUtils.hideLayout(holder.binding.layoutFeedHeaderConversation)
        ViewUtils.show(holder.binding.ivFeedHeaderConversation)
    }

    private fun recordConversationClick() {
        // The count is stored right after each increment so the next adapter instance starts from
        // it.
        conversationClickCount++
        KeyValueStore.getDefault().putInt(KEY_CONVERSATION_HEADER_CLICK_COUNT, conversationClickCount)
    }

    private fun canShowConversationHint(): Boolean {
        // With a maximum of 3, counts 0 to 2 show the text and 3 or more show the icon.
        return conversationClickCount < MAX_CONVERSATION_HINT_SHOW_TIMES
    }

    companion object {
        private const val KEY_CONVERSATION_HEADER_CLICK_COUNT = "feed_header_conversation_click_times"

        // 会话入口点击达到该次数后不再显示文字提示
        private const val MAX_CONVERSATION_HINT_SHOW_TIMES = 3
    }

}
