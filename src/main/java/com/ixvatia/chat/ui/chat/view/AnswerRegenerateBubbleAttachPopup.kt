/*
 * Shows a bubble popup anchored to a view that lists bot capabilities and reports which one the
 * user picks. The companion show hides the soft keyboard, then builds an XPopup with a new
 * instance of this class as its custom content. onCreate fills a vertical RecyclerView through
 * RegenerateAdapter, adds a transparent divider and styles the bubble and arrow. A row click
 * dismisses the popup, tracks an event keyed by the row position and passes the capability at that
 * position to the listener.
 */
package com.ixvatia.chat.ui.chat.view

import analytics.EventTracker
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.R
import com.ixvatia.model.chat.BotCapabilityInfo
import com.lxj.xpopup.XPopup
import divider.dividerBuilder
import ext.DpUtils

class AnswerRegenerateBubbleAttachPopup constructor(
    context: Context,
    private val capabilities: List<BotCapabilityInfo>,
    private val clickListener: OnCapabilitySelectedListener
) : BubbleAttachPopupView(context) {

    companion object {
        fun show(
            ct: Context,
            v: View,
            list: List<BotCapabilityInfo>?,
            clickListener: OnCapabilitySelectedListener
        ) {
            // A null list shows nothing, but an empty list still opens an empty bubble.
            if (list == null) return

            KeyboardUtils.hideSoftInput(v)
            // isDestroyOnDismiss(true) discards the popup when it closes, so each call to show
            // creates a new instance.
            XPopup.Builder(ct).hasShadowBg(false).hasStatusBarShadow(false).isDestroyOnDismiss(true).atView(v)
                .isViewMode(true).dismissOnTouchOutside(true).hasShadowBg(false)
                .asCustom(AnswerRegenerateBubbleAttachPopup(ct, list, clickListener))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_chat_answer_regenerate_pop
    }

    override fun onCreate() {
        super.onCreate()

        // Null icons and keys become empty strings. Rows keep the order of capabilities, so a
        // row's position can be used as an index back into that list.
        val items = capabilities.map { Pair(it.icon.orEmpty(), it.capabilityKey ?: "") }

        val rvContent = findViewById<RecyclerView>(R.id.rv_content)
        rvContent.adapter = RegenerateAdapter(context, items).apply {
            onItemClickListener = object : RegenerateAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The popup is dismissed first, so the listener runs after the popup has
                    // started to close.
                    this@AnswerRegenerateBubbleAttachPopup.dismiss()
                    // The tracked key is the row position as a decimal string, so a click on the
                    // third row sends "2".
                    val eventKey = position.toString()
                    if (eventKey.isNotBlank() && eventKey.lowercase() != "null") {
                        EventTracker.trackEventWithKey(eventKey.toString())
                    }
                    // getOrNull passes null to the listener when the position is outside
                    // capabilities.
                    clickListener.onCapabilitySelected(capabilities.getOrNull(position))
                }
            }
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvContent.layoutManager = layoutManager

        // The divider is transparent, so it only adds spacing of the given dimension between rows.
        context.dividerBuilder()
            .color(Color.TRANSPARENT)
            .size(resources.getDimensionPixelSize(R.dimen.chat_page_rv_item_divider_size))
            .build()
            .addTo(rvContent)

        // Sizes are given in dp and converted to pixels for the current screen density.
        setBubbleRadius(XPopupUtils.dp2px(context, 12f))
        setBubbleBgColor(
            resources.getColor(R.color.chat_recent_popup_bg)
        )
        setArrowWidth(
            XPopupUtils.dp2px(context, 12f)
        )
        setArrowHeight(XPopupUtils.dp2px(context, 8f))
        setArrowRadius(XPopupUtils.dp2px(context, 5f))
        setBubbleShadowColor(Color.parseColor("#33000000"))
        setBubbleShadowSize(DpUtils.dpToPx(10))
    }

    fun U(): Boolean {
        return true
    }

    fun V(): Boolean {
        return false
    }

    fun interface OnCapabilitySelectedListener {
        fun onCapabilitySelected(capabilityInfo: BotCapabilityInfo?)
    }
}
