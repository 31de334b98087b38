package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemCapabilityImageChooseBinding
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.model.chat.AbilityThemeValueData

/**
 * The picture options of a capability theme (IMAGE themes), e.g. styles: one at most is chosen;
 * tapping the chosen one again clears it. [itemClickListener] gets the tapped option.
 */
class ImageChooseCapabilityAdapter(
    private val itemClickListener: ((AbilityThemeValueData?) -> Unit)? = null,
) : BaseQuickAdapter<AbilityThemeValueData, ImageChooseCapabilityAdapter.VH>() {

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            TextChooseCapabilityAdapter.selectOnly(items, item)
            AbilityUnreadHelper.setClicked(item, true)
            notifyDataSetChanged()
            itemClickListener?.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: AbilityThemeValueData?) {
        item ?: return
        with(holder.binding) {
            ivIcon.loadImage(item.icon, DrawableHelper.placeholderDrawable())
            tvName.text = item.text.orEmpty()
            ivChoose.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            vChoose.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            unreadDot.visibility = if (AbilityUnreadHelper.isUnread(item)) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(ItemCapabilityImageChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class VH(val binding: ItemCapabilityImageChooseBinding) : RecyclerView.ViewHolder(binding.root)
}
