package feedcache

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.topic.Topic

/**
 * Local cache of the home feed: the last shown card list and the subscribed topics, kept as JSON
 * in shared preferences so the next start can show them before the network answers.
 */
object TopicRepository2 {
    private const val KEY_FEED_LIST = "feed_list_cache"
    private const val KEY_TOPICS = "feed_subscribed_topics_cache"
    private val gson = Gson()
    private fun sp() = SPUtils.getInstance("feed_cache")

    fun cacheFeedData(list: List<FeedItem>) {
        sp().put(KEY_FEED_LIST, gson.toJson(list))
    }

    fun getFeedListCache(): List<FeedItem> {
        val json = sp().getString(KEY_FEED_LIST, "")
        if (json.isNullOrEmpty()) return emptyList()
        return runCatching {
            gson.fromJson<List<FeedItem>>(json, object : TypeToken<List<FeedItem>>() {}.type)
        }.getOrNull()?.onEach { it.localCache = true } ?: emptyList()
    }

    fun saveTopics(topics: List<Topic>) {
        sp().put(KEY_TOPICS, gson.toJson(topics))
    }

    fun getCachedTopics(): List<Topic>? {
        val json = sp().getString(KEY_TOPICS, "")
        if (json.isNullOrEmpty()) return null
        return runCatching {
            gson.fromJson<List<Topic>>(json, object : TypeToken<List<Topic>>() {}.type)
        }.getOrNull()
    }
}
