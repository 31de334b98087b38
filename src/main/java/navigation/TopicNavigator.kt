package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixvatia.model.Page
import com.ixvatia.model.topic.Topic
import com.ixvatia.model.topic.TopicTag

/**
 * Opens the topic pages: a topic's detail (router topic/topic_detail) and my subscribed topics
 * (topic/topic_subscribed). The extras are the ones TopicDetailFragment reads.
 */
object TopicNavigator {

    /** Where a topic was opened from, reported with the detail page's exposure. */
    enum class Source { feed_list_item, feed_list_collection }

    fun openTopic(
        context: Context?,
        topic: Topic,
        page: Page,
        source: Source? = null,
        cardId: String? = null,
    ) {
        start(context, topic, page, null, source, cardId)
    }

    fun openTopic(context: Context?, topic: Topic, page: Page, topicTag: TopicTag?) {
        start(context, topic, page, topicTag, null, null)
    }

    /** Opens a topic from the often-subscribed collection. */
    fun collectTopic(context: Context?, topic: Topic, refer: Page, collectSource: Source) {
        start(context, topic, refer, null, collectSource, null)
    }

    fun openMySubscribed(context: Context?) {
        context ?: return
        context.startActivity(newTask(context, Intent().setClassName(context, SUBSCRIBED)))
    }

    private fun start(
        context: Context?,
        topic: Topic,
        page: Page,
        topicTag: TopicTag?,
        source: Source?,
        cardId: String?,
    ) {
        context ?: return
        if (topic.topicId.isNullOrEmpty()) return
        val intent = Intent().setClassName(context, DETAIL)
            .putExtra("topic", topic)
            .putExtra("refer_page", page as android.os.Parcelable)
        topicTag?.let { intent.putExtra("topic_tag", it) }
        cardId?.let { intent.putExtra("refer_card_id", it) }
        source?.let { intent.putExtra("exposure_source", it.name) }
        context.startActivity(newTask(context, intent))
    }

    // By name, as the router paths do, so the topic pages and the feed need not build together.
    private const val DETAIL = "com.ixvatia.feed.ui.topic.detail.TopicDetailActivity"
    private const val SUBSCRIBED = "com.ixvatia.wy.topics.ui.subscribed.TopicSubscribedActivity"

    private fun newTask(context: Context, intent: Intent): Intent =
        if (context is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
