/*
 * Binds a fixed list of bot capabilities into tiles that are all the same width, each showing a
 * title and an icon, and dims the disabled ones. BaseQuickAdapter holds the list and calls
 * onCreateViewHolder, which inflates a new binding for each holder. It then calls onBindViewHolder
 * for each position.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.FragmentChatV2InputBottomCapabilitiesBinding
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotCapabilityInfo

class BottomCapabilityAdapter(
    capabilities: List<BotCapabilityInfo>,
    private val itemWidth: Int
) : BaseQuickAdapter<BotCapabilityInfo, BottomCapabilityAdapter.VH>(capabilities) {
    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputBottomCapabilitiesBinding =
            FragmentChatV2InputBottomCapabilitiesBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    ): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: BotCapabilityInfo?) {
        /**
         * A null item leaves the holder as it was.
         */
        item?:return
        holder.binding.root.apply{
            // Setting layoutParams back, rather than only changing it, makes the view lay itself
            // out again. The cast needs MarginLayoutParams, which RecyclerView's params extend.
            layoutParams=layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).width= itemWidth
            }
        }

        holder.binding.tvHotTitle.text = item.title
        holder.binding.capabilityMenuIcon.loadImage(
            item.icon,
            placeholder = DrawableHelper.placeholderDrawable(),
            scene = ImageLoader.ImageScene.Chat
        )
        /**
         * Disabled capabilities stay shown but are drawn at 40% opacity. Alpha is set on every
         * bind, so a recycled view never keeps an earlier item's dimming.
         */
        val alpha = when(item.enable){
            true->1.0f
            false->0.4f
        }
        holder.binding.root.alpha = alpha
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
