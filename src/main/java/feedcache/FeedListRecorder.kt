package feedcache

import com.ixvatia.model.feed.FeedItem

/** Remembers the card ids of the feed lists shown last (newest last), for de-duplication and debugging. */
object FeedListRecorder {
    private const val MAX = 200
    private val ids = ArrayDeque<String>()

    @Synchronized
    fun record(list: List<FeedItem>) {
        list.forEach { ids.addLast(it.cardId) }
        while (ids.size > MAX) ids.removeFirst()
    }

    @Synchronized
    fun recordedIds(): List<String> = ids.toList()
}
