/*
 * Binds ability entries as text chips that show the title plus the text of the selected
 * sub-option, an unread dot, and an arrow when sub-options exist. Tapping a plain ability passes
 * it straight to itemClickListener. Tapping a grouped one opens an attached popup with its
 * sub-options, darkens the chip and marks the entry as clicked. Later title and dot changes go out
 * as payloads, so only that part of the row is redrawn.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.ruffian.library.widget.RView
import com.ixvatia.chat.databinding.ItemCapabilityTextGroupBinding
import com.ixvatia.chat.ui.chat.view.ChooseCapabilityAttachPopup
import com.ixvatia.common.R
import theme.NightModeHelper
import com.lxj.xpopup.XPopup
import com.ixvatia.model.chat.AbilityThemeValueData
import com.ixvatia.model.chat.SubThemeType

import richtext.TextFormatter

import ext.DpUtils
import ext.ResUtils

class MixItemCapabilityAdapter(
    val itemClickListener: ((AbilityThemeValueData) -> Unit)? = null
) : BaseQuickAdapter<AbilityThemeValueData, MixItemCapabilityAdapter.VH>() {

    init {
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            if (item == null)
                return@setOnItemClickListener

            val sub = item.groupValues

            //点击二级能力直接执行生效
            if (item.type() == SubThemeType.ABILITY) {
                itemClickListener?.invoke(item)
                return@setOnItemClickListener
            }

            //执行气泡操作
            if (sub.isNullOrEmpty())
                return@setOnItemClickListener
            // The time is stored even for dropped taps, so taps under 600 ms apart stay ignored
            // until a pause; the first tap passes because lastClickTime starts at 0.
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastClickTime
            lastClickTime = currentTime
            if (interval < 600) {
                //防抖
                return@setOnItemClickListener
            }
            XPopup.Builder(context)
                .hasShadowBg(false)
                .offsetY(DpUtils.dpToPx(10))
                .isRequestFocus(false)
                .isLightNavigationBar(!NightModeHelper.isNightMode(context))
                .atView(view)
                .asCustom(ChooseCapabilityAttachPopup(context, sub) {
                    // Callback given to the popup: it restores the transparent chip background and
                    // sends the formatted text of the first selected entry in the same sub list as
                    // a String payload, which refreshes just the title.
                    view.findViewById<RView>(com.ixvatia.chat.R.id.itemBg).helper.setBackgroundColorNormal(
                        ResUtils.getColor(
                            context,
                            R.color.transparent
                        )
                    )
                    val txt = sub.firstOrNull { s ->
                        s.isSelected
                    }?.text
                    TextFormatter.format(txt)
                        .also { s ->
                            notifyItemChanged(position, s)
                        }
                })
                .show()
            // Darkens the chip right after the popup is shown; the callback above undoes this.
            view.findViewById<RView>(com.ixvatia.chat.R.id.itemBg).helper.setBackgroundColorNormal(
                ResUtils.getColor(
                    context,
                    R.color.color_black_4
                )
            )
            // Marks the entry as clicked, then a Boolean payload redraws only the unread dot.
            AbilityUnreadHelper.setClicked(item, true)
            notifyItemChanged(position, true)
        }
    }

    /**
     * Its initializer runs after the init block, which is harmless because the listener reads it
     * only when a click arrives.
     */
    private var lastClickTime = 0L

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int, item: AbilityThemeValueData?) {
        item ?: return
        with(holder.binding) {
            val txt = item.groupValues?.firstOrNull { s ->
                s.isSelected
            }?.text
            // For example, text "Style" with the selected sub-option "Brief" shows "Style Brief",
            // and with no selection it shows only "Style".
            this.tvTitle.text = TextFormatter.format(if (txt.isNullOrEmpty()) item.text else "${item.text} $txt")
            this.unreadDot.visibility =
                if (AbilityUnreadHelper.isUnread(item)) View.VISIBLE else View.GONE
            this.ivArrow.visibility =
                if (item.groupValues.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: AbilityThemeValueData?,
        payloads: List<Any>
    ) {
        // Only the first payload is checked: a non-empty String replaces the title suffix, a
        // Boolean refreshes the dot, and anything else, an empty String included, falls back to
        // the base adapter.
        val s = payloads.firstOrNull() as? String
        val aBoolean = payloads.firstOrNull() as? Boolean
        if (!s.isNullOrEmpty() && item != null) {
            // Unlike the full bind, only item.text is formatted here, because the payload string
            // was already formatted in the popup callback.
            holder.binding.tvTitle.text = "${TextFormatter.format(item.text)} $s"
        } else if (aBoolean != null) {
            holder.binding.unreadDot.visibility =
                if (item?.let { AbilityUnreadHelper.isUnread(it) } == true) View.VISIBLE else View.GONE
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH = VH(
        ItemCapabilityTextGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    class VH(val binding: ItemCapabilityTextGroupBinding) : RecyclerView.ViewHolder(binding.root)
}
