/*
 * Binds a list of topics into rows that show the title, view count, icon, subscribe icon and
 * subscriber count. A full bind fills every view. When `updateTopic` changes an item, it notifies
 * the row with `SUBSCRIBE_PAYLOAD`, and the payload bind then refreshes only the subscribe icon
 * and count. `updateTopic` merges the new data into the existing list item, matched by `topicId`,
 * so both bind paths read the same object.
 */
package com.ixvatia.wy.topics.ui.subscribed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.model.topic.Topic
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.ItemTopicSubscribedBinding

import extension.dp
import extension.setSize
import extension.setVisible
import formatter.formatSubscribeCount
import formatter.formatViewCount

class TopicSubscribedAdapter :
    BaseQuickAdapter<Topic, TopicSubscribedAdapter.TopicSubscribedVH>() {

    companion object {
        /**
         * `updateTopic` sends this value and the payload bind compares against it, so both must
         * use this constant.
         */
        const val SUBSCRIBE_PAYLOAD = "NOTIFY_TYPE_SUBSCRIBE"
    }

    override fun onBindViewHolder(holder: TopicSubscribedVH, position: Int, item: Topic?) {
        holder.binding.root.setExposureBindData(position = position)

        item?.let { topic ->
            holder.binding.apply {
                tvTitle.text = topic.title ?: ""
                tvViewCount.text = topic.formatViewCount()

                ivAvatar.loadImage(
                    url = topic.icon,
                    placeholder = AppCompatResources.getDrawable(context, R.drawable.icon_topic_placeholder)
                )

                bindSubscribedState(holder, position, topic)

                // The first row has no divider above it: position 0 hides the line and position 1
                // shows it.
                vLine.setVisible(position != 0)
            }
        }
    }

    override fun onBindViewHolder(
        holder: TopicSubscribedVH,
        position: Int,
        item: Topic?,
        payloads: List<Any>
    ) {
        // The subscribe payload only refreshes the subscribe state, anything else rebinds the whole item
        val type = payloads.firstOrNull()
        // Only the first payload is checked, and an empty list (a plain `notifyItemChanged`) gives
        // null and takes the full bind.
        when {
            type == SUBSCRIBE_PAYLOAD -> {
                bindSubscribedState(holder, position, item)
            }

            else -> onBindViewHolder(holder, position, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TopicSubscribedVH {
        // The binding is not attached to the parent because the RecyclerView adds the row view
        // itself.
        val binding = ItemTopicSubscribedBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopicSubscribedVH(binding)
    }

    fun updateTopic(topic: Topic) {
        // Only the first item with a matching `topicId` is updated, and a topic not in the list
        // changes nothing.
        val index = items.indexOfFirst { it.topicId == topic.topicId }
        if (index != -1) {
            // The existing item is changed in place rather than replaced, so the partial bind
            // reads the merged data from the same object.
            items[index].updateData(topic)
            notifyItemChanged(index, SUBSCRIBE_PAYLOAD)
        }
    }

    /**
     * A null item leaves the views as they are. `subscribed()` picks between the filled icon and
     * the add icon.
     */
    fun bindSubscribedState(holder: TopicSubscribedVH, position: Int, item: Topic?) {
        item?.let { topic ->
            holder.binding.ivSubscribe.let {
                it.setImageResource(
                    if (topic.subscribed()) {
                        R.drawable.icon_topic_subscribe
                    } else {
                        R.drawable.icon_topic_subscribe_add
                    }
                )

                // Both icons get the same 28dp size, set again on every bind.
                val size = 28.dp

                it.setSize(size, size)
            }

            holder.binding.tvSubscribeCount.text = topic.formatSubscribeCount()
        }
    }

    class TopicSubscribedVH(viewBinding: ItemTopicSubscribedBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding: ItemTopicSubscribedBinding = viewBinding
    }
}
