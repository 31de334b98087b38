// Stand-in for the app's backend, baike (interest word) part: an entry's summary, images and cards, and favorite / cancel.
package com.ixvatia.backend

import com.ixvatia.backend.FeedTopicRoutes.Companion.CARD_COUNT
import com.ixvatia.backend.FeedTopicRoutes.Companion.FEED_CARD_V2
import com.ixvatia.backend.FeedTopicRoutes.Companion.TOPIC_COUNT
import java.util.concurrent.ConcurrentHashMap

/**
 * Adds the baike endpoints to a [BackendStandIn]. Entry "baike-t" is the term of topic t of the
 * feed data ([FeedTopicRoutes]): its title, a cover image and the first [CARDS] cards of that
 * topic; other ids are not found. Favorites are kept per entry.
 */
class BaikeRoutes(private val standIn: BackendStandIn, private val feed: FeedTopicRoutes) {

    /** Entry ids the user saved. */
    val favorites: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun topicOf(id: String?): Int? = id?.removePrefix("baike-")?.toIntOrNull()?.takeIf { it in 0 until TOPIC_COUNT }

    fun install() {
        standIn.route("baike/detail") { call ->
            val id = call.param("id")
            val t = topicOf(id) ?: return@route standIn.fail(404, "baike not found")
            val cards = (0 until CARD_COUNT).filter { it % TOPIC_COUNT == t }.take(CARDS)
                .map { mapOf("type" to 0, "card" to feed.cardJson(it, null, null, FEED_CARD_V2)) }
            standIn.ok(
                mapOf(
                    "id" to id, "title" to feed.topicTitle(t), "sub_title" to "Term of ${feed.topicTitle(t)}",
                    "img_url" to feed.icon("baike", t), "brief" to "${feed.topicTitle(t)} in brief: ${cards.size} cards.",
                    "type" to "topic", "is_favorite" to if (id in favorites) 1 else 0,
                    "item_list" to listOf(mapOf("type" to 1, "image" to mapOf("url" to feed.icon("baike", t)))) + cards
                )
            )
        }
        standIn.route("baike/action") { call ->
            val id = call.param("baikeId")
            if (topicOf(id) == null) return@route standIn.fail(404, "baike not found")
            when (call.param("action")) {
                "favorite" -> favorites.add(id!!)
                "cancel_favorite" -> favorites.remove(id!!)
                else -> return@route standIn.fail(400, "unknown action")
            }
            standIn.ok(mapOf("baikeId" to id, "is_favorite" to if (id in favorites) 1 else 0))
        }
    }

    companion object {
        const val CARDS = 3
    }
}
