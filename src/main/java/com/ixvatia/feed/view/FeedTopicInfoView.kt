/*
 * Shows a card's topic icon, name and subscribe label, and hides the whole row when there is no
 * topic.
 */
package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.feed.R
import com.ixvatia.feed.databinding.ViewFeedTopicInfoBinding
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.topic.Topic

/** The topic row of a text card (topic icon, name and subscribe); hidden for a card without a topic. */
class FeedTopicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFeedTopicInfoBinding.inflate(LayoutInflater.from(context), this)

    fun setTopicData(topic: Topic?, item: FeedItem?) {
        // Visibility is set before the early return, so a recycled row without a topic is hidden.
        visibility = if (topic == null) GONE else VISIBLE
        topic ?: return
        binding.tvName.text = topic.title
        ImageLoader.load(binding.ivAvatar, topic.icon)
        // A null subscribed flag counts as not subscribed.
        binding.btnSubscribe.setText(if (topic.subscribed == true) R.string.topic_subscribed else R.string.topic_subscribe_symbol)
    }

    fun setOnSubscribeClickListener(listener: () -> Unit) {
        // Replaces any earlier listener; it gets no arguments, so the caller must hold the topic
        // it refers to.
        binding.btnSubscribe.setOnClickListener { listener() }
    }
}
