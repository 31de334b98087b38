/*
 * Binds a list of BotItem entries into rows that show a circular avatar and a name.
 * onCreateViewHolder builds each row through VH, which inflates a new binding. onBindViewHolder
 * then fills that row, loading the avatar through ImageLoader with a placeholder taken from the
 * item's local resource id or from a default drawable.
 */
package com.ixvatia.chat.ui.chat.openremark

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ChatItemOpenRemarkAnswerBotBinding
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotItem
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class RecommendBotAdapter(data: List<BotItem>) :
    BaseQuickAdapter<BotItem, RecommendBotAdapter.VH>(data) {

    override fun onBindViewHolder(holder: VH, position: Int, item: BotItem?) {
        ImageLoader.load(
            holder.binding.icon,
            url = item?.avatar,
            context = context,
            placeholder = ContextCompat.getDrawable(
                context,
                if (item?.avatar.isNullOrEmpty() && item?.avatarResId != null) {
                    item.avatarResId!!
                } else {
                    R.drawable.icon_chat_bot_avatar_default
                }
            ),
            requestOptions = RequestOptions.bitmapTransform(CircleCrop()),
            scene = ImageLoader.ImageScene.Chat
        )
        // A null item sets the name to empty text, so a reused row does not keep the previous
        // bot's name.
        holder.binding.name.text = item?.name ?: ""
    }

    /**
     * Inflates the row layout with the parent's context but does not attach it, because
     * RecyclerView adds the root itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ChatItemOpenRemarkAnswerBotBinding = ChatItemOpenRemarkAnswerBotBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }
}
