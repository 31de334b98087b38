/*
 * Binds list entries into one card layout, where each item is a feed post, a chat conversation or
 * a Baike entry, checked in that order. Every branch writes the title, info line, cover and video
 * badge. Each also sets the title's end constraint, because holders are recycled between kinds.
 * displayMode picks whether feed cards show like or favorite counts. After binding, the optional
 * background and an exposure tag are applied.
 */
package com.ixvatia.wanyu.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.extfun.preloadImage
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.wanyu.analytics.api.ExposureData
import com.ixvatia.wanyu.data.mine.MineDataItemResp
import com.ixvatia.wanyu.databinding.ItemMineCardBinding
import ext.dp
import ext.getCompatDrawable
import ext.gone
import ext.invisible
import ext.visible
import formatter.formatCount

class MineCardAdapter(
    private val itemBgResId: Int? = null
) : BaseQuickAdapter<MineDataItemResp, MineCardAdapter.VH>() {
    /**
     * Read in getSubtitle during binding, so a change only affects cards bound afterwards.
     */
    var displayMode: MineAction = MineAction.praise

    private fun getTypeLabel(feedBean: FeedBaseBean): String {
        return when (feedBean.type) {
            FeedType.FeedVideo.value -> StringUtils.getString(R.string.feed_video)
            FeedType.FeedImageVideo.value -> StringUtils.getString(R.string.feed_image_video)
            FeedType.FeedPhoto.value -> StringUtils.getString(R.string.feed_image)
            else -> StringUtils.getString(R.string.feed_text)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MineDataItemResp?) {
        when {
            // Flags are checked in order, so an item marked as both card and chat binds as a feed
            // card.
            item?.isCard == true -> bindFeed(holder, position, item.card)

            item?.isChat == true -> bindChat(holder, position, item.chat)

            item?.isBaike == true -> bindBaike(holder, position, item.baike)

            else -> return
        }
        // Null or unflagged items return above, so they get neither the background nor the
        // exposure tag.
        itemBgResId?.let { holder.binding.constraintRoot.setBackgroundResource(it) }
        // Tags the root with the position and the bind time in milliseconds for exposure tracking.
        holder.binding.root.setExposureBindData(
            ExposureData.Bind(
                position = position,
                data = System.currentTimeMillis()
            )
        )
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): VH {
        return VH(parent)
    }

    private fun bindCover(imageUrl: String?, holder: VH) {
        // With no image, the cover becomes invisible and the title stretches to the parent end
        // with no margin. Otherwise the title ends at ivCover with a 24dp gap. Both branches set
        // both constraints, since the holder may last have shown the other case.
        if (imageUrl.isNullOrEmpty()) {
            holder.binding.coverImage.invisible()
            holder.binding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.endToStart = ConstraintLayout.LayoutParams.UNSET
                this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
            }
        } else {
            holder.binding.coverImage.visible()
            holder.binding.coverImage.loadImage(
                imageUrl = imageUrl,
                radius = 4,
                placeholder = holder.binding.coverImage.context.getCompatDrawable(
                    com.ixvatia.common.R.drawable.image_place_holder_default
                ),
                scene = ImageLoader.ImageScene.Feed
            )
            holder.binding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.endToStart = com.ixvatia.wanyu.R.id.ivCover
                this.endToEnd = ConstraintLayout.LayoutParams.UNSET
                marginEnd = 24.dp
            }
        }
    }

    private fun bindBaike(holder: VH, position: Int, item: Baike?) {
        item ?: return
        holder.binding.titleText.visible()
        holder.binding.titleText.text = item.title + "（${item.sub_title}）"
        holder.binding.feedInfoText.text = StringUtils.getString(R.string.chat_baike)
        bindCover(item.coverImg(), holder)
        // Baike cards never show the video badge.
        holder.binding.videoPauseImage.gone()
    }

    private fun bindFeed(holder: VH, position: Int, item: FeedItem) {
        val feedBean = item.feedBaseBean ?: return
        // Video and photo posts use their description as the title line, and other types use the
        // title.
        var content: CharSequence? = when (feedBean.type) {
            FeedType.FeedVideo.value -> feedBean.getDescStr()
            FeedType.FeedPhoto.value -> feedBean.getDescStr()
            else -> feedBean.getTitleStr()
        }

        // Null or empty content hides the title view instead of leaving a recycled holder's old
        // text visible.
        if (content?.isNotEmpty() == true) {
            holder.binding.titleText.visible()
            holder.binding.titleText.text = content
        } else {
            holder.binding.titleText.gone()
        }
        holder.binding.feedInfoText.text = getSubtitle(feedBean)
        bindCover(feedBean.getCoverImage(), holder)

        // This switches on the item's type, while the title text above switches on feedBean's
        // type.
        when (item.type) {
            FeedType.FeedText.value, FeedType.FeedOld.value -> {
                holder.binding.videoPauseImage.gone()
                // Text and legacy posts preload their background image, as image-video posts do
                // below.
                item.imageText?.backgroundImage?.preloadImage(context)
            }

            FeedType.FeedPhoto.value -> {
                holder.binding.videoPauseImage.gone()
            }


            FeedType.FeedVideo.value -> {
                holder.binding.videoPauseImage.visible()
            }

            FeedType.FeedImageVideo.value -> {
                // Image-video posts show the badge only when they contain a video.
                if (item.imageVideo?.hasVideo() == true) {
                    holder.binding.videoPauseImage.visible()
                } else {
                    holder.binding.videoPauseImage.gone()
                }
                item.imageText?.backgroundImage?.preloadImage(context)
            }

            else -> {
                holder.binding.videoPauseImage.gone()
            }
        }
    }

    private fun bindChat(holder: VH, position: Int, item: ChatConversationItem) {
        // Only the first turn is read, both for the answer and for the fallback query text.
        val latestTurn = item.turnList.firstOrNull()
        var sentenceContent = latestTurn?.answerSentence?.firstOrNull()?.contents
        // 去除回答中的ys_think思考块；思考块未闭合时不使用回答内容
        if (sentenceContent != null && Regex("```\\s*ys_think([\\s\\S]*?)\\s*").matches(sentenceContent)) {
            sentenceContent = if (Regex("```\\s*ys_think([\\s\\S]*?)\\s*```[\\s\\S]*").matches(sentenceContent)) {
                Regex("```\\s*ys_think([\\s\\S]*?)\\s*```").replace(sentenceContent, "")
            } else {
                null
            }
        }
        // A blank answer also falls back to the query, and to an empty string when there is no
        // turn.
        val content: String =
            sentenceContent.takeIf { !it.isNullOrBlank() } ?: item.turnList.firstOrNull()
                ?.querySentence?.contents ?: ""

        holder.binding.titleText.visible()
        // Newlines are removed so line breaks in the answer do not split the title text.
        holder.binding.titleText.text = content.replace("\n", "")
        holder.binding.feedInfoText.text = StringUtils.getString(R.string.chat_text)
        // Chat cards never show an image, so the title takes the full width, as in bindCover's
        // empty case.
        holder.binding.coverImage.invisible()
        holder.binding.videoPauseImage.gone()

        holder.binding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.endToStart = ConstraintLayout.LayoutParams.UNSET
            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = 0
        }
    }

    /**
     * Joins the type label, then the time, then the count label, with " · " between them. In
     * praise mode the like count appears only when above zero. In any other mode the favorite
     * count appears whenever it is zero or more. For example, a video with no time text and
     * likeCount 0 in praise mode shows just the video label.
     */
    private fun getSubtitle(feedBean: FeedBaseBean): String {
        val typeLabel = getTypeLabel(feedBean)
        val praiseLabel = when (displayMode) {
            MineAction.praise -> {
                if (feedBean.likeCount > 0) {
                    " · " + formatCount(feedBean.likeCount.toLong()) + StringUtils.getString(
                        R.string.feed_x_people_liked
                    )
                } else {
                    ""
                }
            }

            else -> {
                if (feedBean.favoriteCount >= 0) {
                    " · " + formatCount(feedBean.favoriteCount) + StringUtils.getString(
                        R.string.feed_x_people_favorite
                    )
                } else {
                    ""
                }
            }
        }
        val timeLabel = if (!feedBean.createTimeDesc.isNullOrEmpty()) {
            " · ${feedBean.createTimeDesc}"
        } else {
            ""
        }
        return "$typeLabel$timeLabel$praiseLabel"
    }

    /**
     * Inflates the binding without attaching it to parent, since RecyclerView attaches the item
     * view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemMineCardBinding = ItemMineCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
