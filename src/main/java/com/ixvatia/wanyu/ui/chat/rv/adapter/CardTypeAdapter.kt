/*
 * Binds one kind of card in a horizontal chat card row for a multi-type adapter. It sizes each
 * card image from its background's aspect ratio and loads it with Glide using a rounded
 * placeholder and rounded corners. It gives only the first card a left margin and only the last a
 * right margin. Image sizing must run before padding is reassigned near the end of onBind.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.i2_2
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.common.utils.ImageUtils
import com.ixvatia.common.utils.RoundCornerTransform
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.databinding.ChatItemAnswerCardBinding

class CardTypeAdapter : BaseMultiItemAdapter.OnMultiItem<CardItem, CardTypeAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: ChatItemAnswerCardBinding = ChatItemAnswerCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBind(holder: VH, position: Int, item: CardItem?) {
        if (item == null) return
        /**
         * If no context is available, nothing is bound and the holder keeps its previous state.
         */
        val context = context ?: return
        val cardImage = holder.binding.cardImage
        var padding = context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)

        item.bg4Chat?.run {
            // 2.5 cards fit in the screen width minus both side margins
            val itemWidth = (i2_2.i() - padding * 2) / 2.5
            // Height follows the background's aspect ratio. For example, with a width expression
            // of 1080, padding 48 and a 300x450 background, itemWidth is 984 / 2.5 = 393.6 and
            // itemHeight is 1.5 * 393.6 = 590.4, so the params become 393 by 590 after truncation.
            val itemHeight = (height.toFloat() / width.toFloat()) * itemWidth
            cardImage.run {
                val layoutParams = this.layoutParams as MarginLayoutParams
                layoutParams.height = itemHeight.toInt()
                layoutParams.width = itemWidth.toInt()
                this.layoutParams = layoutParams
            }
            val radius = context.resources.getDimensionPixelSize(R.dimen.card_image__radius)
            Glide.with(context)
                .load(url)
                .E0(ImageUtils.chatCardPlaceholder(radius))
                .Q0(RoundCornerTransform(radius, RoundCornerTransform.CornerType.ALL))
                .override(cardImage.layoutParams.width, cardImage.layoutParams.height)
                .into(cardImage)
        } ?: cardImage.run {
            Glide.with(context).clear(this)
            val layoutParams = this.layoutParams as MarginLayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        }

        // Only the first and the last card get the side margin
        holder.itemView.layoutParams = (holder.itemView.layoutParams as MarginLayoutParams).apply {
            leftMargin = if (position == 0) padding else 0
            val list = adapter?.items
            // padding is overwritten here, so it must not be read for sizing afterwards. A
            // single-item list gets both margins, and a null adapter gives no right margin.
            padding = if (list != null && position == list.lastIndex) padding else 0
            rightMargin = padding
        }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
