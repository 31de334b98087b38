/*
 * Binds a time header row in the topic detail list. It acts as the multi-item adapter listener for
 * that view type: it inflates the time layout and writes the header item's title into it.
 */
package com.ixvatia.feed.ui.topic.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.feed.databinding.ItemTopicDetailTimeBinding
import com.ixvatia.wy.topics.ui.detail.adapter.TimeHeaderItem
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailItem

class TopicDetailTimeItem : BaseMultiItemAdapter.OnMultiItemAdapterListener<TopicDetailItem, TopicDetailTimeItem.TimeViewHolder> {

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TimeViewHolder {
        return TimeViewHolder(
            ItemTopicDetailTimeBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBind(
        holder: TimeViewHolder,
        position: Int,
        item: TopicDetailItem?
    ) {
        // Any other item type, or null, leaves the holder unchanged.
        val item = item as? TimeHeaderItem ?: return
        holder.binding.tvTime.text = item.title
    }

    class TimeViewHolder(val binding: ItemTopicDetailTimeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
