package com.ixvatia.wanyu.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.b2_2
import com.blankj.utilcode.util.q1_2
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.wanyu.databinding.ItemAgentActionPopupBinding

import dimension.dp

class AgentActionAdapter : BaseQuickAdapter<AgentAction, AgentActionAdapter.VH>() {

    class VH(val binding: ItemAgentActionPopupBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 16dp converted to pixels once per adapter instance.
     */
    private val itemSpacing = 16.dp.toFloat()

    override fun onBindViewHolder(holder: VH, position: Int, item: AgentAction?) {
        /**
         * The adapter may hand a null item; such a row is left unbound rather than failing.
         */
        item ?: return
        with(holder.binding) {
            tvTitle.text = b2_2.d(item.title)
            ivIcon.setImageDrawable(q1_2.f(item.icon))
            // The first row gets extra spacing on one side and the last row on the other; a
            // single-item list gets both, since position 0 is also the last index.
            if (position == 0) {
                root.helper.V0(itemSpacing)
                root.helper.W0(itemSpacing)
            }
            if (position == items.lastIndex) {
                root.helper.U0(itemSpacing)
                root.helper.T0(itemSpacing)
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
