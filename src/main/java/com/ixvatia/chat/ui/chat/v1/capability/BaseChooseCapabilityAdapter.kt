/*
 * Shows each capability theme as a title above a horizontal inner list, plus an optional sub-row
 * for menus. The inner list's adapter depends on the theme type. bindItem fills one title and list
 * pair, and it reuses or swaps the inner adapter by comparing against the theme kept in the
 * RecyclerView's tag. Picking a value in a MENU row calls notifyItemChanged with that value's
 * sub-theme as the payload, and the payload bind then redraws only the sub-row.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.ItemCapabilityBaseChooseBinding
import com.ixvatia.model.chat.AbilityThemeDetail
import com.ixvatia.model.chat.AbilityThemeValueData
import com.ixvatia.model.chat.ThemeType

import divider.dividerBuilder

import ext.DpUtils

class BaseChooseCapabilityAdapter(
    val itemClickListener: ((AbilityThemeValueData?) -> Unit)? = null,
) :
    BaseQuickAdapter<AbilityThemeDetail, BaseChooseCapabilityAdapter.VH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        val binding = ItemCapabilityBaseChooseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return VH(binding)
    }

    /**
     * Binds a theme into a title and list pair and serves both the main row and the sub-row. The
     * previous theme is read from rv.tag before it is overwritten. A recycled holder that goes
     * from a MENU theme to an IMAGE theme gets a new inner adapter. A holder that keeps the same
     * type keeps its adapter and only receives the new list.
     */
    private fun bindItem(
        item: AbilityThemeDetail,
        tvTitle: TextView,
        rv: RecyclerView,
    ) {
        tvTitle.text = item.name.orEmpty()
        var adapter = rv.adapter
        val previous = rv.tag as? AbilityThemeDetail
        rv.tag = item
        // The layout manager and decoration are set only on the first bind of a RecyclerView;
        // the inner adapter is replaced when the bound theme type changes.
        if (adapter == null || previous?.type() != item.type()) {
            if (rv.layoutManager == null) {
                rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)

                rv.context.dividerBuilder()
                    .color(0)
                    .asSpace()
                    .size(DpUtils.dpToPx(6))
                    .build()
                    .addTo(rv)
            }
            adapter = when (item.type()) {
                ThemeType.MENU -> {
                    TextChooseCapabilityAdapter { data ->
                        val index = items.indexOf(rv.tag as? AbilityThemeDetail ?: item)
                        if (index >= 0 && index < items.size) {
                            var themes: AbilityThemeDetail? = null
                            // Only a selected value passes its sub-theme as the payload, after the
                            // unread check on it; otherwise null is sent.
                            if (data != null && data.isSelected) {
                                themes = data.themes
                                themes?.let {
                                    CapabilityUnreadChecker.checkThemeUnread(it, data.unReadID.orEmpty())
                                }
                            }
                            notifyItemChanged(index, themes)
                        }
                    }
                }

                ThemeType.GROUP -> {
                    MixItemCapabilityAdapter()
                }

                ThemeType.IMAGE -> {
                    ImageChooseCapabilityAdapter(
                        itemClickListener,
                    )
                }

                ThemeType.TEXT -> {
                    TextChooseCapabilityAdapter()
                }

                // NONE leaves the list without an adapter, so the submitList step below is
                // skipped.
                ThemeType.NONE -> null
            }
            rv.adapter = adapter
        }
        // The unchecked cast to Any lets one submitList call serve every kind of inner adapter; it
        // relies on each adapter accepting the element type of item.value.
        if (rv.adapter != null) {
            (rv.adapter as? BaseQuickAdapter<Any, *>)?.submitList(item.value)
        }
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: AbilityThemeDetail?,
    ) {
        item ?: return
        bindItem(
            item = item,
            tvTitle = holder.binding.tvTitle,
            rv = holder.binding.rv,
        )
        var subThemeDetail: AbilityThemeDetail? = null
        val type = item.type()
        // Only a MENU theme can have a sub-row: it is the sub-theme of its first selected value,
        // if there is one. Every other type hides the sub-row.
        if (type == ThemeType.MENU) {
            val selectValue = item.value?.firstOrNull {
                it.isSelected
            }
            subThemeDetail = selectValue?.themes
            if (subThemeDetail != null) {
                CapabilityUnreadChecker.checkThemeUnread(subThemeDetail, selectValue?.unReadID.orEmpty())
            }
        }
        // Visibility is set on every full bind, because a recycled holder may still show a sub-row
        // from its earlier item.
        holder.binding.subGroup.isVisible = subThemeDetail != null
        if (subThemeDetail != null) {
            bindItem(
                item = subThemeDetail,
                tvTitle = holder.binding.tvSubTitle,
                rv = holder.binding.rvSub,
            )
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: AbilityThemeDetail?, payloads: List<Any>) {
        // Only the first payload counts. If it is not a theme, the sub-row is hidden, and the main
        // row is not rebound on this path.
        val subThemeDetail = payloads.firstOrNull() as? AbilityThemeDetail
        if (subThemeDetail != null) {
            bindItem(
                item = subThemeDetail,
                tvTitle = holder.binding.tvSubTitle,
                rv = holder.binding.rvSub,
            )
            holder.binding.subGroup.isVisible = true
        } else {
            holder.binding.subGroup.isVisible = false
        }
    }

    class VH(val binding: ItemCapabilityBaseChooseBinding) :
        RecyclerView.ViewHolder(binding.root)
}
