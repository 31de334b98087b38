/*
 * Binds feed items into rows of one rounded list card. Each row gets a play icon set by item type,
 * a title chosen by content type, a meta line with the type label, time and a like or favorite
 * count, and a cover image. Corner rounding and divider visibility depend on the row's place in
 * the whole list. So updateCornersAndDivider runs at the end of every full bind, and runs alone
 * when a bind's first payload is PAYLOAD_DIVIDER. displayMode is read at bind time, so changing it
 * only affects rows that are bound again.
 */
package com.ixvatia.wanyu.ui.feed.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.R
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.ImageLoadConfig
import com.ixvatia.wanyu.data.card.FeedBaseBean
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.databinding.ItemFeedGraphicSimpleBinding
import com.ixvatia.wanyu.ui.mine.FeedSortMode
import numberformat.formatCount
import uiext.dpToPx
import uiext.getDrawableCompat
import uiext.loadRoundedCorners
import uiext.preloadImage

/**
 * When backgroundResId is non-null, it is set on every row's container at each full bind. When it
 * is null, the layout's own background stays.
 */
class FeedGraphicSimpleAdapter(
    private val backgroundResId: Int? = null
) : BaseQuickAdapter<FeedItem, FeedGraphicSimpleAdapter.VH>() {

    /**
     * In praise mode the meta line shows the like count; every other mode shows the favorite
     * count.
     */
    var displayMode: FeedSortMode = FeedSortMode.praise

    companion object {
        /**
         * Sending this as the change payload restyles a row's corners and divider without
         * rebinding text or images. This is useful when inserts or removals change which row is
         * first or last.
         */
        const val PAYLOAD_DIVIDER = 11
    }

    fun updateCornersAndDivider(holder: VH) {
        val position = holder.bindingAdapterPosition
        // Reads the count through the attached RecyclerView's adapter and falls back to 0 when
        // there is none.
        val itemCount = recyclerView.adapter?.itemCount ?: 0

        when {
            // This branch is checked first so that a lone row at position 0 gets rounding at both
            // ends, not the first-row styling.
            itemCount == 1 -> {
                holder.binding.layoutContainer.helper?.setCornerRadius(dpToPx(16))
                holder.binding.vBotLine.gone()
                holder.binding.vLastBotEmpty.gone()
            }

            position == 0 -> {
                holder.binding.layoutContainer.helper?.setCornerRadii(
                    dpToPx(16), dpToPx(16), 0f, 0f
                )
                holder.binding.vBotLine.visible()
                holder.binding.vLastBotEmpty.gone()
            }

            // For example, with 5 items, position 4 is rounded only at the end opposite to row 0.
            // It shows the bottom spacer instead of a divider line.
            position == itemCount - 1 -> {
                holder.binding.layoutContainer.helper?.setCornerRadii(
                    0f, 0f, dpToPx(16), dpToPx(16)
                )
                holder.binding.vBotLine.gone()
                holder.binding.vLastBotEmpty.visible()
            }

            else -> {
                holder.binding.layoutContainer.helper?.setCornerRadii(0f, 0f, 0f, 0f)
                holder.binding.vBotLine.visible()
                holder.binding.vLastBotEmpty.gone()
            }
        }
    }

    /**
     * Any type other than video or photo, including unknown values, gets the text label.
     */
    fun getTypeLabel(feedBean: FeedBaseBean): String = when (feedBean.type) {
        FeedType.FeedVideo.value -> StringUtils.getString(R.string.feed_video)
        FeedType.FeedPhoto.value -> StringUtils.getString(R.string.feed_image)
        else -> StringUtils.getString(R.string.feed_text)
    }

    /**
     * Parts are joined with " · ". An empty or null time and a non-positive like count in praise
     * mode are left out entirely.
     */
    fun buildMetaLine(feedBean: FeedBaseBean): String = buildString {
        append(getTypeLabel(feedBean))
        val timeText = feedBean.createTimeDesc
        if (!timeText.isNullOrEmpty()) {
            append(" · ").append(feedBean.createTimeDesc)
        }
        if (displayMode == FeedSortMode.praise) {
            if (feedBean.likeCount > 0) {
                append(" · ")
                    .append(formatCount(feedBean.likeCount))
                    .append(StringUtils.getString(R.string.feed_x_people_liked))
            }
        } else if (feedBean.favoriteCount >= 0) {
            // Only a negative favorite count is skipped here, so a count of zero is still
            // appended.
            append(" · ")
                .append(formatCount(feedBean.favoriteCount))
                .append(StringUtils.getString(R.string.feed_x_people_favorite))
        }
    }


    class VH(parent: ViewGroup, val binding: ItemFeedGraphicSimpleBinding =
        ItemFeedGraphicSimpleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ) = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: FeedItem?) {
        /**
         * A null item or a null feedBaseBean returns before any view is changed.
         */
        item ?: return
        val fb = item.feedBaseBean ?: return

        /**
         * The pause icon follows item.type, while the title and label below follow
         * feedBaseBean.type. Text and old-style items also preload their background image.
         */
        when (item.type) {
            FeedType.FeedText.value, FeedType.FeedOld.value -> {
                holder.binding.ivVideoPause.gone()
                preloadImage(item.imageText?.backgroundImage, context)
            }
            FeedType.FeedPhoto.value -> {
                holder.binding.ivVideoPause.gone()
            }
            FeedType.FeedVideo.value -> {
                holder.binding.ivVideoPause.visible()
            }
            else -> {
                holder.binding.ivVideoPause.gone()
            }
        }

        backgroundResId?.let { holder.binding.layoutContainer.setBackgroundResource(it) }

        // 视频和图片显示 descStr，其余显示 titleStr，为空时 GONE
        val displayTitle = when (fb.type) {
            FeedType.FeedVideo.value, FeedType.FeedPhoto.value -> fb.descStr
            else -> fb.titleStr
        }
        /**
         * An empty or null title hides the view. It is made visible again on other binds because
         * holders are recycled.
         */
        if (displayTitle.isNullOrEmpty()) {
            holder.binding.tvTitle.gone()
        } else {
            holder.binding.tvTitle.visible()
            holder.binding.tvTitle.text = displayTitle
        }

        holder.binding.tvInfo.text = buildMetaLine(fb)

        // 始终显示封面，并设置占位图
        val coverUrl = fb.coverImage
        /**
         * The cover is forced visible on each bind and loaded with a 4-radius rounding and a
         * default placeholder.
         */
        holder.binding.ivCover.visible()
        holder.binding.ivCover.loadRoundedCorners(
            url = coverUrl,
            cornerRadius = 4,
            placeholder = holder.binding.ivCover.context.getDrawableCompat(R.drawable.image_place_holder_default),
            scene = ImageLoadConfig.ImageScene.Feed
        )

        // 动态圆角
        updateCornersAndDivider(holder)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: FeedItem?, payloads: List<Any>) {
        // Only the first payload is checked; any other payload list is handed to the base adapter.
        if (payloads.isNotEmpty() && payloads.first() == PAYLOAD_DIVIDER) {
            updateCornersAndDivider(holder)
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }
}
