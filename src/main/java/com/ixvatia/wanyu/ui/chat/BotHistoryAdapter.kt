/*
 * Shows a list of BotItem rows, each with a name, a short markdown-rendered preview of the
 * contents, a formatted sent time and an avatar loaded through Glide. Each holder inflates its row
 * binding once when it is created, and every bind rewrites all four views from the item.
 */
package com.ixvatia.wanyu.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.utils.TimeUtils
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.databinding.FragmentChatLeftBotHistoryItemBinding
import markdown.MarkdownHelper
import p0.o_2

class BotHistoryAdapter : BaseQuickAdapter<BotItem, BotHistoryAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: FragmentChatLeftBotHistoryItemBinding = FragmentChatLeftBotHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: BotItem?) {
        // A null item leaves the recycled row exactly as it was last bound.
        item ?: return
        holder.binding.name.text = item.name
        // Plain-text preview built from the start of the message
        holder.binding.content.text =
            item.contents?.run {
                // Text longer than 100 characters is cut to indices 0..100, which is 101
                // characters. When contents is null the whole run block yields null, so the
                // TextView shows nothing.
                MarkdownHelper.getInstance().render(if (this.length > 100) this.slice(0..100) else this).toString()
            }
        // A null sentTime also yields null, which clears the time text.
        holder.binding.time.text = item.sentTime?.run {
            TimeUtils.formatTime(this, holder.binding.time.context)
        }
        Glide.with(holder.binding.avatar.context)
            .load(item.avatar)
            .apply(RequestOptions.bitmapTransform(o_2()))
            .into(holder.binding.avatar)
    }
}
