/*
 * Binds CardItem rows into FragmentCardDoubleItemBinding views held by VH. When bg4Home is
 * present, binding sizes the image from its hWScale and loads it with Glide. When it is absent,
 * binding clears the image. Binding then fills the rounded footer with the avatar, the creator
 * name and the like count.
 */
package com.ixvatia.wanyu.ui.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.i2_2
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.invisible
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.CountFormatter
import com.ixvatia.common.utils.ImageLoadHelper
import com.ixvatia.common.utils.RoundCornerTransform
import com.ixvatia.common.utils.ShapeHelper
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.databinding.FragmentCardDoubleItemBinding

class DoubleCardAdapter : BaseQuickAdapter<CardItem, DoubleCardAdapter.VH>() {

    /**
     * The binding is inflated from the parent's context without being attached, because
     * RecyclerView adds the view itself.
     */
    class VH(
        parent: ViewGroup, val binding: FragmentCardDoubleItemBinding =
            FragmentCardDoubleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CardItem?) {
        // Null items are left unbound.
        item ?: return
        val radius = context.resources.getDimensionPixelSize(R.dimen.card_image__radius)
        item.bg4Home?.let {
            // set width and height
            holder.binding.image.layoutParams = (holder.binding.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // w is half of the value left after the subtraction. For example, 1080 and 36 give
                // w = 522, and an hWScale of 1.5 then gives a height of 783.
                val w = (i2_2.i() - b0_2.w(12f)) / 2
                height = (w * it.hWScale).toInt()
                width = w
            }

            // load image
            Glide.with(context).load(it.url)
                .E0(ImageLoadHelper.withRadius(radius))
                .Q0(RoundCornerTransform(radius, RoundCornerTransform.Corner.TOP))
                .override(holder.binding.image.layoutParams.width, holder.binding.image.layoutParams.height)
                .into(holder.binding.image)
        } ?: holder.binding.image.let {
            Glide.with(context).clear(it)
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        holder.binding.bottomLayout.background = ShapeHelper.roundRect(
            context.resources.getColor(com.ixvatia.common.R.color.white),
            radius
        )

        Glide.with(context).load(item.creatorAvatar).l().into(holder.binding.avatar)

        holder.binding.name.text = item.creatorUserNickname
        // Zero likes hides the count and clears its text; any other value is shown through
        // CountFormatter.
        if (item.likeCount == 0) {
            holder.binding.num.invisible()
            holder.binding.num.text = ""
        } else {
            holder.binding.num.visible()
            holder.binding.num.text = CountFormatter.format(item.likeCount)
        }
    }
}
