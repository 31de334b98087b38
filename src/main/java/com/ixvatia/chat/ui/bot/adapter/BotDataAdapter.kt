/*
 * Binds BotItem rows showing a name, a description, an avatar and an add/open button. A full bind
 * fills every view, reports the bot as shown when it has a name, and styles the button from the
 * item's addedTool flag. A partial bind that carries a Boolean payload only restyles the button as
 * added and leaves the other views as they are.
 */
package com.ixvatia.chat.ui.bot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.databinding.ItemBotDataBinding
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotItem

import ext.dp
import ext.gone
import ext.setPaddingHorizontalVertical
import ext.visible

class BotDataAdapter : BaseQuickAdapter<BotItem, BotDataAdapterVH>() {

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): BotDataAdapterVH {
        val viewBinding =
            ItemBotDataBinding.inflate(LayoutInflater.from(context), parent, false)
        return BotDataAdapterVH(viewBinding)
    }

    override fun onBindViewHolder(holder: BotDataAdapterVH, position: Int, item: BotItem?) {
        // A null item binds as blank text, with the summary hidden and the button styled as not
        // added.
        val name = item?.name ?: ""
        holder.binding.tvBotName.text = name
        val desc = item?.fullDesc ?: ""
        holder.binding.tvBotSummary.run {
            text = desc
            if (desc.isEmpty()) {
                gone()
            } else {
                visible()
            }
        }
        holder.binding.ivBotAvatar.loadImage(
            item?.avatar,
            placeholder = DrawableUtils.createColorDrawable(context.resources.getColor(R.color.color_placeholder)),
            scene = ImageLoader.Scene.Chat
        )
        // Reporting happens on every full bind, so a row that is rebound, for example after
        // scrolling back into view, is reported again.
        if (name.isNotEmpty()) {
            ChatAnalytics.reportBotShown(name)
        }
        updateAddButton(holder.binding, item?.addedTool == true)
    }

    override fun onBindViewHolder(
        holder: BotDataAdapterVH, position: Int, item: BotItem?, payloads: List<Any>
    ) {
        // Only the type of the first payload is checked and its value is ignored, so any Boolean,
        // even false, shows the added state.
        if (payloads.firstOrNull() is Boolean) {
            updateAddButton(holder.binding, true)
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    fun updateAddButton(viewBinding: ItemBotDataBinding, isAdded: Boolean) {
        // Added buttons get a tinted fill and no border, while buttons that are not added are
        // transparent with a 1dp border.
        val paddingHor = 16.dp
        val paddingVer = 28.dp
        viewBinding.editBtn.run {
            setText(
                if (isAdded) com.ixvatia.chat.R.string.bot_all_open_bot else
                    com.ixvatia.chat.R.string.bot_all_add_bot
            )
            setPaddingHorizontalVertical(paddingHor, paddingVer)
            helper.run {
                setBackgroundColorNormal(ColorUtils.getColor(if (isAdded) R.color.color_1A2DA7FF else R.color.transparent))
                setBorderWidthNormal(if (isAdded) 0 else 1.dp)
            }
        }
    }
}
