/*
 * Shows one feed item holding a horizontal row of topics, or collapses that item when the list is
 * empty. The whole List<Topic> is bound as a single item. Each bind builds a nested TopicAdapter
 * for the inner RecyclerView and forwards its item taps to openTopicPage with the tapped Topic.
 * The layout manager and spacing are set once per holder at creation, and itemWidth is passed down
 * so each topic cell is sized when it is inflated.
 */
package com.ixvatia.feed.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Rect
import android.view.View
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.feed.R
import com.ixvatia.feed.databinding.FeedOftenTopicItemBinding
import com.ixvatia.feed.databinding.FeedOftenTopicListBinding
import com.ixvatia.model.topic.Topic

class OftenSubTopicAdapter(val openTopicPage: (Topic) -> Unit) :
    BaseSingleItemAdapter<List<Topic>, OftenSubTopicAdapter.OftenSubTopicVH>() {
    /**
     * Both sizes are converted from dp to pixels once per adapter instance, using the display
     * density.
     */
    private val spacing: Int = SizeUtils.dp2px(12f)
    private val itemWidth: Int = SizeUtils.dp2px(72f)
    override fun onBindViewHolder(holder: OftenSubTopicVH, item: List<Topic>?) {
        val container: RecyclerView = holder.binding.recyclerView
        // A null or empty list sets the layout height to 0, so the item takes no space. The else
        // branch must reset the height to WRAP_CONTENT, because a holder collapsed earlier may be
        // reused for a non-empty list.
        if (item.isNullOrEmpty()) {
            holder.binding.topicListLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = 0
            }
        } else {
            holder.binding.topicListLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // A new inner adapter is built on every bind and replaces the previous one on the
            // RecyclerView.
            val adapter = TopicAdapter(itemWidth)
            adapter.setOnItemClickListener { _, _, pos: Int ->
                val data = adapter.getItem(pos)
                // A null from getItem ends the handler without opening a page.
                if (data == null) return@setOnItemClickListener
                openTopicPage.invoke(data)
            }
            adapter.submitList(item)
            container.adapter = adapter
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): OftenSubTopicVH {
        val inflater = FeedOftenTopicListBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        val container: RecyclerView = inflater.recyclerView
        // divider of `spacing` px between the topic items
        container.addItemDecoration(object : RecyclerView.ItemDecoration() { override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) { outRect.right = spacing } })
        // These are set here rather than in onBindViewHolder, so each holder gets one decoration
        // and one layout manager. Adding the decoration on every bind would stack the offsets.
        container.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        return OftenSubTopicVH(inflater)
    }

    class OftenSubTopicVH(viewBinding: FeedOftenTopicListBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding: FeedOftenTopicListBinding = viewBinding
    }

    class TopicAdapter(val itemWidth: Int): BaseQuickAdapter<Topic, TopicAdapter.TopicVH>() {
        class TopicVH(viewBinding: FeedOftenTopicItemBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            val binding: FeedOftenTopicItemBinding = viewBinding
        }

        override fun onBindViewHolder(holder: TopicVH, position: Int, item: Topic?) {
            if(item == null) return
            holder.binding.topicName.text = item.title
            holder.binding.topicIcon.loadImage(
                url = item.icon,
                placeholder = ResourceUtils.getDrawable(R.drawable.icon_often_topic_placeholder),
                scene = ImageLoader.ImageScene.Feed
            )
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): TopicVH {
            val binding = FeedOftenTopicItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            // Every topic cell gets the fixed itemWidth in pixels from the outer adapter,
            // overriding the inflated layout's width.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = itemWidth
            }
            return TopicVH(binding)
        }

    }
}
