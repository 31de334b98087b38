/*
 * Shows CardItem entries in a two-column grid. Each cell's image is sized so that two cells plus a
 * gap fill the width given by i2_2.i(), and its height comes from the background's hwScale. The
 * image is loaded with Glide using a rounded placeholder and corner transform. The bottom layout
 * is hidden on every bind.
 */
package com.ixvatia.wanyu.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.i2_2
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.utils.ImageUtils
import com.ixvatia.common.utils.RoundCornerTransform
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.databinding.FragmentCardDoubleItemBinding

class CardAdapter : BaseQuickAdapter<CardItem, CardAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: FragmentCardDoubleItemBinding = FragmentCardDoubleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: CardItem?
    ) {
        // A null item leaves the recycled holder untouched.
        item ?: return
        val radius = context.resources.getDimensionPixelSize(R.dimen.card_image__radius)
        // When bg4Home is null, this block is skipped and nothing here touches the image view's
        // size or content.
        item.bg4Home?.run {
            holder.binding.image.run {
                val layoutParams = this.layoutParams as MarginLayoutParams
                // Two columns with a 12dp gap
                val space = (i2_2.i() - b0_2.w(12f)) / 2
                // hwScale turns the column width into a height. For example, with a space of 500
                // and an hwScale of 1.4, the height becomes 700.
                layoutParams.height = (space * hwScale).toInt()
                layoutParams.width = space
                this.layoutParams = layoutParams
            }
            Glide.with(context)
                .load(url)
                .E0(ImageUtils.homeCardPlaceholder(radius))
                .Q0(RoundCornerTransform(radius, RoundCornerTransform.CornerType.ALL))
                .override(
                    holder.binding.image.layoutParams.width,
                    holder.binding.image.layoutParams.height
                )
                .into(holder.binding.image)
        }
        // This runs for every item, whether or not it has a background.
        holder.binding.bottomLayout.gone()
    }
}
