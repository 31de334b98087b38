/*
 * Shows bots in a horizontal list and passes a tap on a bot to a callback set from outside. The
 * adapter is built at construction, but the callback is read only when a tap arrives, so it may be
 * set at any time afterwards.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvatia.chat.databinding.ViewRecentSessionBotListBinding
import com.ixvatia.model.chat.BotItem

/** The row of bots over the recent sessions ([RecentSessionBotAdapter]); a tap reports the bot and its position. */
class RecentSessionBotListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var selectCallback: ((BotItem, Int) -> Unit)? = null

    /**
     * Taps with a null item are dropped, as are all taps made before setSelectCallback.
     */
    private val botAdapter = RecentSessionBotAdapter { item, position ->
        if (item != null) selectCallback?.invoke(item, position)
    }

    init {
        val binding = ViewRecentSessionBotListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = botAdapter
    }

    fun setSelectCallback(callback: (BotItem, Int) -> Unit) {
        selectCallback = callback
    }
}
