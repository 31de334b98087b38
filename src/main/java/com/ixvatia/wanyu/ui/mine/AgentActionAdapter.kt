package com.ixvatia.wanyu.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.wanyu.databinding.ItemAgentActionPopupBinding

import ext.dp

class AgentActionAdapter : BaseQuickAdapter<AgentAction, AgentActionAdapter.VH>() {

    class VH(val binding: ItemAgentActionPopupBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Corner radius of the first and last rows: 16dp converted to pixels once per adapter instance.
     */
    private val itemSpacing = 16.dp.toFloat()

    override fun onBindViewHolder(holder: VH, position: Int, item: AgentAction?) {
        /**
         * The adapter may hand a null item; such a row is left unbound rather than failing.
         */
        item ?: return
        with(holder.binding) {
            tvTitle.text = StringUtils.getString(item.title)
            ivIcon.setImageDrawable(ResourceUtils.getDrawable(item.icon))
            // The first row rounds its top corners and the last row its bottom ones; a single-item
            // list gets both, since position 0 is also the last index.
            if (position == 0) {
                root.helper.setCornerRadiusTopLeft(itemSpacing)
                root.helper.setCornerRadiusTopRight(itemSpacing)
            }
            if (position == items.lastIndex) {
                root.helper.setCornerRadiusBottomLeft(itemSpacing)
                root.helper.setCornerRadiusBottomRight(itemSpacing)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val binding = ItemAgentActionPopupBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
