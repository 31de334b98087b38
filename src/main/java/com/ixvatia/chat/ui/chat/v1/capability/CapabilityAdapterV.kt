/*
 * Binds capability entries as rows with an icon, a title and a subtitle, and loads each icon with
 * Glide using the adapter's context. Each bind also puts a PressScaleListener on the row. The
 * listener shrinks the row to 95% while it is pressed and passes every event back to the row's own
 * onTouchEvent, so the row still handles clicks as usual.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilitiesItemVBinding
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.model.chat.BotCapabilityInfo

class CapabilityAdapterV : BaseQuickAdapter<BotCapabilityInfo, CapabilityAdapterV.VH>() {
    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputCapabilitiesItemVBinding =
            FragmentChatV2InputCapabilitiesItemVBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    ): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: BotCapabilityInfo?) {
        item?:return
        holder.binding.tvTitle.text = item.title
        Glide.with(context).load(item.icon)
            .placeholder(DrawableHelper.placeholderDrawable())
            .into(holder.binding.ivIcon)
        holder.binding.tvSubTitle.text = item.subTitle
        val root = holder.binding.root
        /**
         * Each bind sets a new listener, which replaces the one a recycled row got before. The
         * root is both the view that scales and the view that handles touches.
         */
        root.setOnTouchListener(PressScaleListener(root, 0.95f, 100L, true, root))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
