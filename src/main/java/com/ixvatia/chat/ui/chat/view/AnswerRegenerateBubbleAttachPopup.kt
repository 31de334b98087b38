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
import divider.DividerBuilders
import divider.DividerSizes
import ext.DensityUtils
import popup.PopupFactory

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
            // A null list shows nothing, but an empty list still opens an empty popup.
            if (list == null) return

            KeyboardUtils.k(v)
            // The popup is destroyed on dismiss, so every call builds a fresh instance bound to
            // this list and listener.
            PopupFactory.Builder(ct).hasShadowBg(false).hasStatusBarShadow(false).isDestroyOnDismiss(true).atView(v)
                .isViewMode(true).dismissOnTouchOutside(true).hasShadowBg(false)
                .asCustom(AnswerRegenerateBubbleAttachPopup(ct, list, clickListener))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_chat_answer_regenerate_pop
    }

    override fun E() {
        super.E()

        // Each row gets the capability icon and key as its title; a null key becomes an empty
        // title.
        val items = capabilities.map { Pair(it.icon, it.capabilityKey ?: "") }

        val rvContent = findViewById<RecyclerView>(R.id.rv_content)
        rvContent.adapter = RegenerateAdapter(context, items).apply {
            onItemClickListener = object : RegenerateAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The popup is dismissed before the listener runs, so the listener sees it
                    // already closing.
                    this@AnswerRegenerateBubbleAttachPopup.o()
                    // The tracked key is the row position as a string, so it is never blank or
                    // "null" and is always tracked.
                    val eventKey = position.toString()
                    if (eventKey.isNotBlank() && eventKey.lowercase() != "null") {
                        EventTracker.trackEventWithKey(eventKey.toString())
                    }
                    // Positions match because rows are built from capabilities in the same order;
                    // an out-of-range position passes null.
                    clickListener.onCapabilitySelected(capabilities.getOrNull(position))
                }
            }
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvContent.layoutManager = layoutManager

        val divider = DividerBuilders.newBuilder(context)
            .color(Color.TRANSPARENT)
            .prepare()
        // Rows are separated by transparent gaps sized from the item divider dimension.
        DividerSizes.size(
            divider,
            resources.getDimensionPixelSize(R.dimen.chat_page_rv_item_divider_size)
        ).build().b(rvContent)

        // Bubble styling values are given in dp and converted to pixels for this context.
        c0(XPopupUtils.p(context, 12f))
        b0(
            resources.getColor(R.color.chat_recent_popup_bg)
        )
        a0(
            XPopupUtils.p(context, 12f)
        )
        Y(XPopupUtils.p(context, 8f))
        Z(XPopupUtils.p(context, 5f))
        // The shadow colour is black at 0x33 alpha, about 20% opacity.
        d0(Color.parseColor("#33000000"))
        e0(DensityUtils.dpToPx(10))
    }

    override fun U(): Boolean {
        return true
    }

    override fun V(): Boolean {
        return false
    }

    fun interface OnCapabilitySelectedListener {
        fun onCapabilitySelected(capabilityInfo: BotCapabilityInfo?)
    }
}
