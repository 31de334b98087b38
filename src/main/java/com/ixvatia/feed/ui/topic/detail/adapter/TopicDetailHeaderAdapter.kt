/*
 * Single-item header for the topic detail list. Every field comes from the Topic passed to the
 * constructor, not from the bound item: title, optional summary and creator, avatar, view and
 * subscriber counts, and a source line. The subscribe button's look is set from topic.subscribed()
 * at bind time. A tap calls the subscribed callback at most once per 600 ms and does not change
 * the button, so the caller must rebind or replace the adapter to show a new state.
 */
package com.ixvatia.feed.ui.topic.detail.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.R.color as CommColor
import com.ixvatia.feed.databinding.ItemTopicDetailHeaderBinding
import com.ixvatia.model.topic.Topic
import com.ixvatia.wy.topics.R
import ext.dp
import ext.hide
import ext.show
import ext.showOrHide
import formatter.formatSubscribeCount
import formatter.formatViewCount
import sourceinfo.topicSourceInfo

/**
 * 话题详情页面 头部UI
 */
class TopicDetailHeaderAdapter(
    private val topic: Topic,
    private val statusBarHeight: Int = 0,
    private val subscribed: () -> Unit
) : BaseSingleItemAdapter<Any, TopicDetailHeaderAdapter.TopicDetailHeaderAdapterVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TopicDetailHeaderAdapterVH {
        val binding = ItemTopicDetailHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return TopicDetailHeaderAdapterVH(binding)
    }

    /**
     * The item argument is ignored; the header always shows the constructor's topic.
     */
    override fun onBindViewHolder(
        holder: TopicDetailHeaderAdapterVH,
        item: Any?
    ) {
        val binding = holder.binding
        binding.tvTitle.text = topic.title.orEmpty()
        // The avatar is pushed below the status bar plus 62dp, e.g. statusBarHeight 72px at
        // density 3 gives 72 + 186 = 258px; other layout param types keep their margin.
        if (binding.ivAvatar.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding.ivAvatar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight + 62.dp
        }
        val summary = topic.summary
        // Summary and creator rows are shown or hidden on every bind, so a recycled holder never
        // keeps stale visibility.
        if (summary.isNullOrEmpty()) {
            binding.tvSummary.hide()
        } else {
            binding.tvSummary.show()
            binding.tvSummary.text = StringUtils.getString(R.string.topic_introduction, summary)
        }
        val creator = topic.creator
        if (creator.isNullOrEmpty()) {
            binding.tvCreator.hide()
        } else {
            binding.tvCreator.show()
            binding.tvCreator.text = StringUtils.getString(R.string.topic_creator, creator)
        }
        binding.ivAvatar.loadImage(
            topic.icon,
            placeHolder = AppCompatResources.getDrawable(
                context,
                R.drawable.icon_topic_placeholder
            ),
        )
        binding.tvViewCount.text = topic.formatViewCount()
        binding.tvSubscribeCount.text = topic.formatSubscribeCount()

        val layoutSource = holder.binding.layoutInfoSource
        // The source row is hidden when the source text is empty, even if icon URLs exist.
        val info = topic.topicSourceInfo()
        layoutSource.vFeedInfoSourceIconList.setUrls(info?.first?.map { it.orEmpty() })
        val sourceStr = info?.second.orEmpty()
        layoutSource.tvFeedInfoSource.text = sourceStr
        layoutSource.root.showOrHide(sourceStr.isNotEmpty())
        bindSubscribeButton(holder, this.topic)
    }

    /**
     * Subscribed style: gray text on a faint black fill with no border. Unsubscribed: blue text on
     * a light blue fill and border.
     */
    private fun bindSubscribeButton(holder: TopicDetailHeaderAdapterVH, item: Topic?) {
        if (item == null) return
        val binding = holder.binding.btnSubscribe
        if (item.subscribed()) {
            binding.text = binding.context.getString(R.string.topic_subscribed_symbol)
            binding.setTextColor(ColorUtils.getColor(CommColor.color_black_30))
            binding.helper.setBackgroundColorNormal(ColorUtils.getColor(CommColor.color_black_5))
            binding.helper.setBorderColorNormal(ColorUtils.getColor(CommColor.transparent))
        } else {
            binding.text = binding.context.getString(R.string.topic_subscribe_symbol)
            binding.setTextColor(ColorUtils.getColor(CommColor.primary_blue))
            binding.helper.setBackgroundColorNormal(ColorUtils.getColor(CommColor.primary_blue_10))
            binding.helper.setBorderColorNormal(ColorUtils.getColor(CommColor.primary_blue_10))
        }
        // Ignore repeated taps within 600 ms
        binding.setOnClickListener {
            // The tag holds the elapsedRealtime Long of the last accepted tap, e.g. last 1000 and
            // now 1500 gives 500, which is ignored; at 1601 the gap is 601 and the tap goes
            // through.
            val lastClick = binding.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                binding.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                subscribed.invoke()
            }
        }
    }

    class TopicDetailHeaderAdapterVH(val binding: ItemTopicDetailHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
