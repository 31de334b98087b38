/*
 * Binds theme values to popup rows, showing the text and a check mark. The check mark appears only
 * on entries whose isSelected flag is set by the popup.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemChooseCapabilityAttachPopupBinding
import com.ixvatia.model.chat.AbilityThemeValueData

class ChooseCapabilityAttachPopupAdapter : BaseQuickAdapter<AbilityThemeValueData,
    ChooseCapabilityAttachPopupAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, position: Int, item: AbilityThemeValueData?) {
        // A null item leaves the row unbound.
        item ?: return
        val binding = holder.binding
        binding.tvTitle.setText(item.text)
        // GONE removes the check mark's space, so the title may widen on unselected rows.
        binding.ivChoose.visibility = if (item.isSelected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemChooseCapabilityAttachPopupBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        )
        return VH(binding)
    }

    class VH(val binding: ItemChooseCapabilityAttachPopupBinding) : RecyclerView.ViewHolder(binding.root)
}
