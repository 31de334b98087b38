/*
 * Binds each play entry's title, content and icon padding, and gives every row its own nested tag
 * list of multimodal capabilities. On each bind the nested RecyclerView gets a new
 * AIMultimodalCapabilitiesAdapter and a row-direction, start-aligned FlexboxLayoutManager, then
 * receives the item's capability list. The nested list is made display-only so it does not react
 * to taps or join nested scrolling.
 */
package com.ixvatia.chat.ui.chat.view.playcommunity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ixvatia.chat.databinding.ItemPlayCommunityBinding
import com.ixvatia.model.chat.AIPlayInfo
import ext.DpUtils
import view.ViewPaddingUtils

/**
 * 玩法广场列表适配器
 */
class AIPlayCommunityAdapter : BaseQuickAdapter<AIPlayInfo, AIPlayCommunityAdapter.PlayCommunityAdapterVH>() {

    /**
     * The holder wraps the generated binding for the row layout, and its root becomes the item
     * view.
     */
    class PlayCommunityAdapterVH(val viewBinding: ItemPlayCommunityBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(
        holder: PlayCommunityAdapterVH,
        position: Int,
        item: AIPlayInfo?
    ) {
        /**
         * Null items are skipped without touching the row's views.
         */
        if (item == null) return

        val binding = holder.viewBinding
        binding.apply {
            tvTitle.text = item.title
            tvContent.text = item.content
            val padding = DpUtils.dp2px(16)
            ViewPaddingUtils.viewPadding(this.ivIcon, padding, padding)
            rvMultimodalCapabilities.run {
                // A fresh adapter and layout manager on every bind means a recycled row never
                // holds the previous item's tags.
                val adapter = AIMultimodalCapabilitiesAdapter()
                val layoutManager = FlexboxLayoutManager(this.context)
                layoutManager.flexDirection = FlexDirection.ROW  // 水平排列
                layoutManager.justifyContent = JustifyContent.FLEX_START  // 左对齐
                this.layoutManager = layoutManager
                this.adapter = adapter
                adapter.submitList(item.multimodalCapabilities)
                // Tags are shown only: the inner list is disabled, non-clickable and left out of
                // nested scrolling with the outer list.
                isEnabled = false
                isClickable = false
                isNestedScrollingEnabled = false
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): PlayCommunityAdapterVH {
        // attachToParent is false because RecyclerView attaches item views itself.
        return PlayCommunityAdapterVH(ItemPlayCommunityBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
