/*
 * Binds Topic items into inflated plaza item views, showing title, summary, view count, icon and a
 * subscribe button. A full bind fills every field and then calls bindSubscribeState. When
 * updateSubscribed finds a changed subscription, it marks the row with subscribePayload, so the
 * payload bind path redraws only the button and the subscriber count.
 */
package com.ixvatia.wy.topics.ui.plaza.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.model.topic.Topic
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.ItemTopicPlazaBinding
import formatter.formatSubscribeCount
import formatter.formatViewCount

class TopicListAdapter : BaseQuickAdapter<Topic, TopicListAdapterVH>() {

    companion object {
        // Payload that rebinds only the subscribe state of an item
        const val subscribePayload = "NOTIFY_TYPE_SUBSCRIBE"
    }

    override fun onBindViewHolder(holder: TopicListAdapterVH, position: Int, item: Topic?) {
        // A null item leaves the recycled views showing whatever they held before.
        item?.apply topic@{
            holder.binding.apply {
                root.setExposureBindData(position)
                // The topic label makes these values come from the Topic rather than the binding,
                // and null text becomes an empty string.
                tvTitle.text = this@topic.title ?: ""
                tvSummary.text = this@topic.summary ?: ""
                tvViewCount.text = formatViewCount()

                ivIcon.loadImage(
                    this@topic.icon,
                    placeholder = AppCompatResources.getDrawable(context, R.drawable.icon_topic_placeholder)
                )

                bindSubscribeState(holder, position, item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: TopicListAdapterVH,
        position: Int,
        item: Topic?,
        payloads: List<Any>
    ) {
        // Only the first payload is checked. With no payloads, or with another payload first, the
        // call falls through to the base handling.
        if (payloads.firstOrNull() == subscribePayload) {
            bindSubscribeState(holder, position, item)
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    fun updateSubscribed(topic: Topic) {
        // Every entry with the same topicId and a different subscribed value is updated in place
        // and redrawn with the payload. Duplicates are all handled, and unchanged entries cause no
        // redraw.
        items.forEachIndexed { index, topicEntity ->
            if (topicEntity.topicId == topic.topicId && topicEntity.subscribed != topic.subscribed) {
                topicEntity.updateData(topic)
                notifyItemChanged(index, subscribePayload)
            }
        }
    }

    fun bindSubscribeState(holder: TopicListAdapterVH, position: Int, item: Topic?) {
        // Subscribed rows show a grey label and cannot be clicked. Other rows show the subscribe
        // label in blue and accept clicks.
        val topic = item ?: return
        holder.binding.apply {
            val buttonTextView = btnSubscribe
            if (topic.subscribed()) {
                buttonTextView.text = buttonTextView.context.getString(R.string.topic_subscribed)
                buttonTextView.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_black_30))
                buttonTextView.getHelper()
                    .setBackgroundColorNormal(ColorUtils.getColor(com.ixvatia.common.R.color.color_black_5))
                buttonTextView.isClickable = false
            } else {
                buttonTextView.text =
                    buttonTextView.context.getString(R.string.topic_subscribe_symbol)
                buttonTextView.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.primary_blue))
                buttonTextView.getHelper()
                    .setBackgroundColorNormal(ColorUtils.getColor(com.ixvatia.common.R.color.primary_blue_10))
                buttonTextView.isClickable = true
            }

            // The count is refreshed in both states because this is the only place it is bound.
            tvSubscribeCount.text = topic.formatSubscribeCount()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TopicListAdapterVH {
        // attachToRoot is false so that the RecyclerView adds the view itself.
        val binding = ItemTopicPlazaBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopicListAdapterVH(binding)
    }

}
