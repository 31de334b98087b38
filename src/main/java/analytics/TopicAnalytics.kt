/*
 * Writes each event as a single Timber debug line that carries the page and the referring page,
 * and nothing here is passed to AnalyticsHolder. Exposures are deduplicated in a per-instance set
 * that is never cleared, so one instance reports a topic or card at most once in its lifetime.
 * Card exposures take their topic from the last setTopicInfo call.
 */
package analytics

import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.topic.Topic
import timber.log.Timber

/**
 * Analytics of the topic pages (plaza, list, my subscribed, detail): page duration, exposures
 * (each topic or card once per tracker), clicks and subscribe actions.
 */
class TopicAnalytics(val page: Page, var referPage: Page = Page.unknown) {

    /**
     * These constants are logged by name, so renaming one changes the value that is reported.
     */
    enum class ClickSource { category_card, topic_card, subscribe, cancel_subscription }

    enum class TopicTrackerSource { category_card, topic_card }

    enum class ActionType { feed_card, cancel_subscription, subscribe }

    /**
     * Keys are prefixed "topic:" or "card:", so a topic and a card with the same id are
     * deduplicated separately.
     */
    private val exposed = HashSet<String>()
    private var topic: Topic? = null
    private var exposureSource: String? = null
    private var cardId: String? = null
    /**
     * Call this before card exposures; until it is called they log a null topic.
     */
    fun setTopicInfo(topic: Topic?, exposureSource: String?, cardId: String?) {
        this.topic = topic
        this.exposureSource = exposureSource
        this.cardId = cardId
        log("topic_show", "topic" to topic?.topicId, "source" to exposureSource, "card" to cardId)
    }

    fun startTracking() {
        log("page_start")
    }

    fun reportDuration(duration: Long) {
        log("page_duration", "ms" to duration)
    }

    fun reportClick(source: ClickSource, cardName: String) {
        log("click", "source" to source.name, "name" to cardName)
    }

    fun reportTag(tagId: String?, tagName: String?, source: TopicTrackerSource) {
        log("tag_click", "tag" to tagId, "name" to tagName, "source" to source.name)
    }

    fun reportTopicClick(topic: Topic, position: String = "", source: ClickSource) {
        log("topic_click", "topic" to topic.topicId, "pos" to position, "source" to source.name)
    }

    /**
     * Example: position 3 is logged as pos "3" through reportTopicClick.
     */
    fun trackClick(topic: Topic, position: Int, source: ClickSource) {
        reportTopicClick(topic, position.toString(), source)
    }

    /**
     * HashSet.add returns false for a key already present, which skips the log, so only the index
     * of the first exposure is recorded.
     */
    fun trackExposure(topic: Topic, index: Int, type: TopicTrackerSource) {
        if (exposed.add("topic:" + topic.topicId)) {
            log("topic_exposure", "topic" to topic.topicId, "pos" to index, "type" to type.name)
        }
    }

    fun trackExpose(topic: Topic, position: Int) {
        trackExposure(topic, position, TopicTrackerSource.topic_card)
    }

    fun trackExposure(feedItem: FeedItem, position: Int) {
        if (exposed.add("card:" + feedItem.cardId)) {
            log("card_exposure", "topic" to topic?.topicId, "card" to feedItem.cardId, "pos" to position)
        }
    }

    fun trackCardClick(feedItem: FeedItem?, topic: Topic?, position: String, action: ActionType) {
        log("card_click", "topic" to topic?.topicId, "card" to feedItem?.cardId, "pos" to position, "action" to action.name)
    }

    fun trackStay(duration: Long, topic: Topic?) {
        log("stay", "topic" to topic?.topicId, "ms" to duration)
    }

    private fun log(event: String, vararg params: Pair<String, Any?>) {
        // params.toMap keeps the last value of a repeated key. referPage is read on every call, so
        // changing it only affects later lines.
        Timber.tag("TopicAnalytics").d("%s %s refer=%s %s", page.name, event, referPage.name, params.toMap())
    }

    companion object {
        fun reportSubscribe(topic: Topic, page: Page) {
            Timber.tag("TopicAnalytics").d("%s subscribe topic=%s", page.name, topic.topicId)
        }
    }
}
