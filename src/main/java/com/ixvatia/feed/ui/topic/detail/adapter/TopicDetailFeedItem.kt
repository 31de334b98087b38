/*
 * Binds a feed entry in the topic detail list. It plugs into a multi-item adapter as the listener
 * for one view type. Each bind records exposure data, loads the cover and title, and builds a
 * source line from the icon URLs and the source text joined with the creation time.
 */
package com.ixvatia.feed.ui.topic.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.feed.R
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ItemTopicDetailFeedBinding
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailFeedWrapper
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailItem
import ext.getCompatDrawable
import ext.showOrHide
import sourceinfo.feedSourceInfo

class TopicDetailFeedItem : BaseMultiItemAdapter.OnMultiItemAdapterListener<TopicDetailItem, TopicDetailFeedItem.FeedViewHolder> {

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedViewHolder {

        val binding = ItemTopicDetailFeedBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return FeedViewHolder(binding)
    }

    override fun onBind(
        holder: FeedViewHolder,
        position: Int,
        item: TopicDetailItem?
    ) {
        // Items that are not feed wrappers, or that have no base bean, return before any view is
        // touched.
        val feedBaseBean = (item as? TopicDetailFeedWrapper)?.feedItem?.feedBaseBean ?: return

        // Exposure data holds the adapter position and the wall-clock time of this bind.
        holder.binding.exposureLayout.setExposureBindData(
            FeedAnalytics.ExposureData(
                position,
                System.currentTimeMillis()
            )
        )
        holder.binding.ivCover.loadImage(
            feedBaseBean.getCoverImage(),
            size = 4,
            placeHolder = holder.binding.ivCover.context?.getCompatDrawable(R.drawable.feed_default_place_holder_small),
            scene = ImageLoader.ImageScene.Feed
        )
        holder.binding.tvTitle.text = feedBaseBean.getTitleStr()
        val binding = holder.binding.layoutFeedInfoSource
        val info = feedBaseBean.feedSourceInfo(3)
        // Null entries in the URL list become empty strings; a null info passes null to setUrls.
        binding.vFeedInfoSourceIconList.setUrls(info?.first?.map { it.orEmpty() })
        val sourceStr = info?.second.orEmpty()
        // Source "A" and time "2h" give "A · 2h"; either one alone is used as it is; both empty
        // give "", which hides the whole source row.
        val desc = if (feedBaseBean.createTimeDesc.isNullOrEmpty()) {
            sourceStr
        } else if (sourceStr.isEmpty()) {
            feedBaseBean.createTimeDesc.orEmpty()
        } else {
            "${sourceStr} · ${feedBaseBean.createTimeDesc}"
        }
        binding.tvFeedInfoSource.text = desc
        binding.root.showOrHide(desc.isNotEmpty())
    }

    /**
     * The holder's item view is the exposure layout, not binding.root.
     */
    class FeedViewHolder(val binding: ItemTopicDetailFeedBinding) :
        RecyclerView.ViewHolder(binding.exposureLayout)
}
