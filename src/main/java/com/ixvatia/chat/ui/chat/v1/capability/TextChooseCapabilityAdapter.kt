package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemCapabilityTextChooseBinding
import com.ixvatia.common.R
import com.ixvatia.model.chat.AbilityThemeValueData

/**
 * The text options of a capability theme (TEXT and MENU themes): one at most is chosen; tapping
 * the chosen one again clears it. [onSelectChanged] gets the tapped option.
 */
class TextChooseCapabilityAdapter(
    private val onSelectChanged: ((AbilityThemeValueData?) -> Unit)? = null,
) : BaseQuickAdapter<AbilityThemeValueData, TextChooseCapabilityAdapter.VH>() {

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            selectOnly(items, item)
            AbilityUnreadHelper.setClicked(item, true)
            notifyDataSetChanged()
            onSelectChanged?.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: AbilityThemeValueData?) {
        item ?: return
        with(holder.binding) {
            tvTitle.text = item.text.orEmpty()
            tvTitle.setTextColor(ColorUtils.getColor(if (item.isSelected) R.color.color_0082FF else R.color.color_black_90))
            itemBg.helper.setBackgroundColorNormal(
                ColorUtils.getColor(if (item.isSelected) R.color.color_103FA2FF else R.color.color_black_4)
            )
            unreadDot.visibility = if (AbilityUnreadHelper.isUnread(item)) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(ItemCapabilityTextChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class VH(val binding: ItemCapabilityTextChooseBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Marks [tapped] chosen (or clears it when it was chosen) and every other option not chosen. */
        fun selectOnly(options: List<AbilityThemeValueData>, tapped: AbilityThemeValueData) {
            val select = !tapped.isSelected
            options.forEach { it.isSelected = false }
            tapped.isSelected = select
        }
    }
}
