/*
 * Binds BaikeItem entries as one item type of a multi-item adapter. onBind sizes the cover from
 * the screen width and shows the card-only views only for card items. It takes the image URL from
 * the card's feed bean or from the image item, and loads it with Glide at exactly the computed
 * size. The outer margins are set from the item's position in the owning adapter.
 */
package com.ixvatia.feed.ui.interesting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.feed.databinding.LayoutInterestingContentItemBinding
import com.ixvatia.model.chat.BaikeItem
import ext.dp
import ext.visibleOrGone

class CardTypeAdapter : BaseMultiItemAdapter.OnMultiItem<BaikeItem, CardTypeAdapter.VH>() {

    override fun onBind(holder: CardTypeAdapter.VH, position: Int, item: BaikeItem?) {
        // Binding is skipped when the item is null or the adapter has no context yet.
        if (item == null) return
        val context = context ?: return

        // These four card-only views follow isCard(), so image items bind without the card title,
        // time, selection tag or background image.
        holder.binding.tvCardTitle.visibleOrGone(item.isCard())
        holder.binding.tvCardUpdateTime.visibleOrGone(item.isCard())
        holder.binding.ivCardSelectionTag.visibleOrGone(item.isCard())
        holder.binding.ivCardImageForBg.visibleOrGone(item.isCard())

        holder.binding.ivCardImage.apply {
            val cardPadding = 12.dp
            // For example, on a 1080 px wide screen where 12.dp is 36 px, the width is (1080 - 72)
            // / 2.8 = 360 px and the height is about 271 px.
            val cardWidth = (ScreenUtils.getScreenWidth() - 2 * cardPadding) / 2.8
            val cardHeight = 0.75396824f * cardWidth
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = cardHeight.toInt()
                width = cardWidth.toInt()
            }
        }

        // An item that is neither a card nor an image keeps the empty URL.
        var url = ""
        if (item.isCard()) {
            url = item.card?.feedBaseBean?.getCoverImage() ?: ""
            holder.binding.tvCardTitle.text = item.card?.feedBaseBean?.getTitleStr() ?: ""
            holder.binding.tvCardUpdateTime.text = item.card?.feedBaseBean?.createTimeDesc ?: ""
        } else if (item.isImage()) {
            url = item.image?.url ?: ""
        }

        // 图片
        Glide.with(context)
            .load(url)
            .placeholder(DrawableHelper.create(Color.parseColor("#DBDBDB"), 12.dp))
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(12.dp))
            )
            .override(
                holder.binding.ivCardImage.layoutParams.width,
                holder.binding.ivCardImage.layoutParams.height
            )
            .into(holder.binding.ivCardImage)

        // The first item gets a 12 dp left margin and the last a 12 dp right margin; a single item
        // gets both. If the adapter is unset, lastIndex is null and no right margin is applied.
        holder.itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = if (position == 0) 12.dp else 0
            rightMargin =
                if (position == this@CardTypeAdapter.adapter?.items?.lastIndex) 12.dp else 0
        }
    }

    /**
     * viewType is ignored because this delegate serves only one item type.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CardTypeAdapter.VH {
        return CardTypeAdapter.VH(parent = parent)
    }

    /**
     * By default the binding is inflated against the parent without being attached; the
     * RecyclerView adds the root itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: LayoutInterestingContentItemBinding = LayoutInterestingContentItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
