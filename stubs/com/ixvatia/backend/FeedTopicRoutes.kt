// Stand-in for the app's backend, feed/topic/trace part: the feed pages, card actions, topics, subscriptions and traces.
package com.ixvatia.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Adds the feed, topic and trace endpoints to a [BackendStandIn]. Every answer is computed from
 * the request and the in-memory state below: cards are numbered 0 until [CARD_COUNT], each with a
 * topic, like/favorite/share counts that card actions change, and topics carry subscriptions.
 */
class FeedTopicRoutes(private val standIn: BackendStandIn) {

    private class CardState(val index: Int) {
        var likeCount = (index * 7) % 50
        var favoriteCount = (index * 3) % 20
        var shareCount = index % 5
        var liked = false
        var disliked = false
        var favorited = false
        var reported = false
    }

    private class TopicState(val index: Int) {
        var subscribed = false
        var subscribedCount = 100 + index * 13
        var viewedCount = 1000 + index * 211
        var subscribedAt = 0L
    }

    private class TraceState(val index: Int) {
        var unread = index < 3
        var closed = false
    }

    private val cards = ConcurrentHashMap<Int, CardState>()
    private val topics = ConcurrentHashMap<Int, TopicState>()
    private val traces = ConcurrentHashMap<Int, TraceState>()
    private val streams = AtomicInteger()
    private val subscribeClock = AtomicInteger()

    /** Card reports received (cardId to reason), in order. */
    val reports = mutableListOf<Pair<String, String?>>()

    /** Whether the user subscribed to the topic. */
    fun isSubscribed(topicId: String): Boolean = topicIndex(topicId)?.let { topic(it).subscribed } == true

    private fun card(i: Int) = cards.getOrPut(i) { CardState(i) }
    private fun topic(i: Int) = topics.getOrPut(i) { TopicState(i) }
    private fun trace(i: Int) = traces.getOrPut(i) { TraceState(i) }

    private fun cardIndex(cardId: String?): Int? =
        cardId?.removePrefix("card-")?.toIntOrNull()?.takeIf { it in 0 until CARD_COUNT }

    private fun topicIndex(topicId: String?): Int? =
        topicId?.removePrefix("topic-")?.toIntOrNull()?.takeIf { it in 0 until TOPIC_COUNT }

    fun install() {
        standIn.route("feed/recommend") { call -> feedPage(call) }
        standIn.route("feed/v2/recommend") { call -> feedPage(call) }
        standIn.route("feed/card/action") { call -> cardAction(call) }
        standIn.route("feed/card/feedback") { call ->
            val cardId = call.param("cardId")
            if (cardIndex(cardId) == null) standIn.fail(404, "card not found")
            else {
                synchronized(reports) { reports.add(cardId!! to call.param("reason")) }
                cardIndex(cardId)?.let { card(it).reported = true }
                standIn.ok(null)
            }
        }
        standIn.route("feed/card/detail") { call ->
            val i = cardIndex(call.param("cardId"))
            if (i == null) standIn.fail(404, "card not found")
            else standIn.ok(mapOf("cardInfo" to cardJson(i, null, null), "labelCard" to null))
        }
        standIn.route("feed/card/addition") { call ->
            val ids = (call.json as? JsonObject)?.getAsJsonArray("cardIds")?.map { it.asString }.orEmpty()
            standIn.ok(mapOf("subjectList" to ids.filter { cardIndex(it) != null }.associateWith { id ->
                val t = cardIndex(id)!! % TOPIC_COUNT
                mapOf("cardId" to id, "avator" to icon("topic", t), "button" to "订阅",
                    "buttonPush" to "topic/topic_detail", "subject" to topicTitle(t))
            }))
        }
        standIn.route("feed/card/share") { call ->
            val i = cardIndex(call.param("cardId"))
            if (i == null) standIn.fail(404, "card not found")
            else {
                card(i).shareCount++
                standIn.ok(mapOf("shareId" to "card-$i", "baseUrl" to standIn.url + "share/"))
            }
        }
        standIn.route("feed/tab") { _ ->
            standIn.ok(mapOf("tagList" to TAGS.map { mapOf("name" to it.first, "content" to it.second) }))
        }
        standIn.route("topic/tags") { _ -> standIn.ok(TAGS.map { mapOf("id" to it.first, "text" to it.second) }) }
        standIn.route("topic/list") { call -> topicList(call) }
        standIn.route("topic/subscribed/list") { call -> subscribedList(call) }
        standIn.route("topic/subscribe") { call -> subscribe(call, true) }
        standIn.route("topic/unsubscribe") { call -> subscribe(call, false) }
        standIn.route("topic/action") { call ->
            if (topicIndex(call.param("topicId")) == null) standIn.fail(404, "topic not found")
            else {
                topicIndex(call.param("topicId"))?.let { topic(it).viewedCount++ }
                standIn.ok(null)
            }
        }
        standIn.route("trace/list") { call -> traceList(call) }
        standIn.route("trace/close") { call ->
            val i = traceIndex(call.param("untrackCardId"))
            if (i == null || trace(i).closed) standIn.fail(404, "trace not found")
            else {
                trace(i).closed = true
                standIn.ok(null)
            }
        }
        standIn.route("trace/click") { call ->
            val i = traceIndex(call.param("clickCardId"))
            if (i == null) standIn.fail(404, "trace not found")
            else {
                trace(i).unread = false
                standIn.ok(null)
            }
        }
        standIn.route("user/mine/list") { call -> mineList(call) }
    }

    /**
     * The profile's lists: the cards liked (action "like") or saved (any other action), by card
     * number, [PAGE_SIZE] at a time after lastId (the id of the last item shown).
     */
    private fun mineList(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val liked = call.param("action") == "like"
        val after = call.param("lastId")?.removePrefix("mine-")?.toIntOrNull() ?: -1
        val items = cards.values.filter { if (liked) it.liked else it.favorited }.map { it.index }.sorted()
            .filter { it > after }.take(PAGE_SIZE)
            .map { i -> mapOf("id" to "mine-$i", "actionId" to "card-$i", "dataType" to 0, "card" to cardJson(i, null, null)) }
        return standIn.ok(items)
    }

    /**
     * A page of [PAGE_SIZE] cards: a refresh (no lastCardId) starts a new stream at the first
     * card; a lastCardId continues after that card. A topicId keeps only that topic's cards; a
     * label keeps the cards whose topic carries that tag, a hashtag the cards whose topic carries
     * the tag of that text. A topic's stream, and a stream that asks
     * only for other types than the V2 card (multimediaTypeList), carries the cards as text cards;
     * one that asks only for video cards (the short-video page) carries them as video cards; one
     * that also asks for image/video cards (the card page's stream) carries every third card (number
     * 2, 5, 8...) as an image/video card: a video and an image.
     */
    private fun feedPage(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val body = call.json as? JsonObject
        val topicFilter = topicIndex(call.param("topicId"))
        val labelKey = (body?.get("label") as? JsonObject)?.get("key")?.takeIf { !it.isJsonNull }?.asString
        val hashtag = call.param("hashtag")
        val tagFilter = TAGS.indexOfFirst { it.first == labelKey || it.second == hashtag }.takeIf { it >= 0 }
        val types = body?.getAsJsonArray("multimediaTypeList")?.map { it.asInt }
        val asText = topicFilter != null || (types != null && FEED_CARD_V2 !in types && FEED_TEXT in types)
        val asVideo = types == listOf(FEED_VIDEO)
        val imageVideo = types != null && FEED_IMAGE_VIDEO in types
        val lastCardId = call.param("lastCardId")
        val refresh = lastCardId.isNullOrEmpty()
        val streamId = if (refresh || call.param("streamId").isNullOrEmpty()) "stream-${streams.incrementAndGet()}"
        else call.param("streamId")!!
        val start = if (refresh) 0 else (cardIndex(lastCardId)?.plus(1) ?: CARD_COUNT)
        val page = (start until CARD_COUNT)
            .filter { topicFilter == null || it % TOPIC_COUNT == topicFilter }
            .filter { tagFilter == null || (it % TOPIC_COUNT) % TAGS.size == tagFilter }
            .filter { !card(it).reported }
            .take(PAGE_SIZE)
        val requestId = "req-${System.nanoTime()}"
        return standIn.ok(
            mapOf(
                "cards" to page.map {
                    cardJson(it, streamId, requestId, if (asVideo) FEED_VIDEO else if (imageVideo && it % 3 == 2) FEED_IMAGE_VIDEO
                        else if (asText) FEED_TEXT else FEED_CARD_V2)
                },
                "streamId" to streamId,
                "requestId" to requestId,
                "entryCardState" to 0
            )
        )
    }

    /** like/dislike/favorite and their cancels change the card's state and counts once. */
    private fun cardAction(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val i = cardIndex(call.param("cardId")) ?: return standIn.fail(404, "card not found")
        val c = card(i)
        synchronized(c) {
            when (call.param("action")) {
                "like" -> if (!c.liked) { c.liked = true; c.likeCount++; if (c.disliked) c.disliked = false }
                "cancel_like" -> if (c.liked) { c.liked = false; c.likeCount-- }
                "dislike" -> { c.disliked = true; if (c.liked) { c.liked = false; c.likeCount-- } }
                "cancel_dislike" -> c.disliked = false
                "favorite" -> if (!c.favorited) { c.favorited = true; c.favoriteCount++ }
                "cancel_favorite" -> if (c.favorited) { c.favorited = false; c.favoriteCount-- }
                "share" -> c.shareCount++
                "report" -> { c.reported = true; synchronized(reports) { reports.add("card-$i" to call.param("reason")) } }
                else -> return standIn.fail(400, "unknown action")
            }
            return standIn.ok(
                mapOf(
                    "cardId" to "card-$i", "likeCount" to c.likeCount, "isLiked" to c.liked,
                    "isDisliked" to c.disliked, "favoriteCount" to c.favoriteCount,
                    "isFavorited" to c.favorited, "shareCount" to c.shareCount
                )
            )
        }
    }

    fun cardJson(i: Int, streamId: String?, requestId: String?, type: Int = FEED_CARD_V2): Map<String, Any?> {
        val c = card(i)
        val t = i % TOPIC_COUNT
        val bean = mapOf(
            "cardId" to "card-$i",
            "type" to type,
            "title" to "Card $i: ${topicTitle(t)}",
            "subTitle" to "Subtitle $i",
            "summary" to "Summary of card $i",
            "content" to "<p>Card $i on ${topicTitle(t)}.</p>",
            "outHeadImageList" to listOf(mapOf("url" to icon("card", i), "width" to 750, "height" to 420)),
            "coverImages" to listOf(mapOf("url" to icon("card", i), "width" to 750, "height" to 420)),
            "likeCount" to c.likeCount,
            "favoriteCount" to c.favoriteCount,
            "shareCount" to c.shareCount,
            "isLiked" to c.liked,
            "isDisliked" to c.disliked,
            "isFavorited" to c.favorited,
            "createTimestamp" to BASE_TIME - i * HOUR,
            "createTimeDesc" to "${i + 1}小时前",
            "topic" to topicJson(t),
            "followUpQuestions" to listOf("What is card $i about?"),
            "streamId" to streamId,
            "requestId" to requestId,
        )
        return mapOf("cardId" to "card-$i", "type" to type, "cardType" to 0,
            (if (type == FEED_TEXT) "imageText" else if (type == FEED_VIDEO) "video" else if (type == FEED_IMAGE_VIDEO) "imageVideo"
                else "imageTextV2") to
                if (type == FEED_VIDEO) bean + mapOf("path" to standIn.url + "video/card-$i.mp4",
                    "coverImage" to mapOf("url" to icon("card", i)), "duration" to 30)
                else if (type == FEED_IMAGE_VIDEO) bean + mapOf("itemList" to listOf(
                    mapOf("type" to 1, "video" to mapOf("path" to standIn.url + "video/card-$i.mp4",
                        "coverImage" to mapOf("url" to icon("card", i)), "width" to 1280, "height" to 720, "duration" to 30)),
                    mapOf("type" to 0, "image" to mapOf("url" to icon("card", i), "width" to 750, "height" to 420))))
                else bean,
            "streamId" to streamId, "requestId" to requestId)
    }

    private fun topicJson(t: Int): Map<String, Any?> {
        val s = topic(t)
        return mapOf(
            "pageId" to s.subscribedAt.takeIf { s.subscribed },
            "topicId" to "topic-$t",
            "title" to topicTitle(t),
            "icon" to icon("topic", t),
            "redPoint" to false,
            "subscribedCount" to s.subscribedCount,
            "viewedCount" to s.viewedCount,
            "subscribed" to s.subscribed,
            "summary" to "About ${topicTitle(t)}",
            "creator" to "creator$t",
            "tag" to TAGS[t % TAGS.size].first,
        )
    }

    /** Topics of one tag, leaving out the ids in extraInfo.topic_history, [PAGE_SIZE] at a time. */
    private fun topicList(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val body = call.json as? JsonObject
        val tagId = (body?.get("tag") as? JsonObject)?.get("id")?.takeIf { !it.isJsonNull }?.asString
        val seen = (body?.get("extraInfo") as? JsonObject)?.getAsJsonArray("topic_history")
            ?.map { it.asString }?.toSet().orEmpty()
        val tag = TAGS.indexOfFirst { it.first == tagId }
        val list = (0 until TOPIC_COUNT)
            .filter { tag < 0 || it % TAGS.size == tag }
            .filter { "topic-$it" !in seen }
            .take(PAGE_SIZE)
        return standIn.ok(mapOf("topicList" to list.map { topicJson(it) }))
    }

    /**
     * The user's subscriptions, newest first, [PAGE_SIZE] at a time; a pageId (the pageId of the
     * last topic shown) continues after that topic.
     */
    private fun subscribedList(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val after = call.param("pageId")?.toLongOrNull()?.takeIf { it > 0 }
        val list = (0 until TOPIC_COUNT).map { topic(it) }
            .filter { it.subscribed }
            .sortedByDescending { it.subscribedAt }
            .filter { after == null || it.subscribedAt < after }
            .take(PAGE_SIZE)
        return standIn.ok(mapOf("topicList" to list.map { topicJson(it.index) }))
    }

    private fun subscribe(call: BackendStandIn.Call, on: Boolean): okhttp3.mockwebserver.MockResponse {
        val t = topicIndex(call.param("topicId")) ?: return standIn.fail(404, "topic not found")
        val s = topic(t)
        synchronized(s) {
            if (on && !s.subscribed) {
                s.subscribed = true
                s.subscribedCount++
                s.subscribedAt = subscribeClock.incrementAndGet().toLong()
            } else if (!on && s.subscribed) {
                s.subscribed = false
                s.subscribedCount--
            } else {
                return standIn.fail(1001, if (on) "already subscribed" else "not subscribed")
            }
        }
        return standIn.ok(null)
    }

    private fun traceIndex(cardId: String?): Int? =
        cardIndex(cardId)?.takeIf { it < TRACE_COUNT }

    /**
     * The trace list, newest first, without closed traces: an empty lastCardId gives the first
     * page, otherwise the page after that card.
     */
    private fun traceList(call: BackendStandIn.Call): okhttp3.mockwebserver.MockResponse {
        val last = traceIndex(call.param("lastCardId"))
        val open = (0 until TRACE_COUNT).filter { !trace(it).closed }
        val start = if (last == null) 0 else open.indexOfFirst { it > last }.let { if (it < 0) open.size else it }
        val page = open.drop(start).take(PAGE_SIZE)
        return standIn.ok(
            mapOf(
                "traceList" to page.map { i ->
                    mapOf(
                        "cardId" to "card-$i",
                        "cardType" to FEED_CARD_V2,
                        "traceName" to topicTitle(i % TOPIC_COUNT),
                        "time" to BASE_TIME - i * HOUR,
                        "title" to "Card $i: ${topicTitle(i % TOPIC_COUNT)}",
                        "content" to "Update on card $i",
                        "cover" to icon("card", i),
                        "unread" to trace(i).unread,
                    )
                },
                "unreadCount" to open.count { trace(it).unread }
            )
        )
    }

    fun topicTitle(t: Int) = "Topic $t"

    fun icon(kind: String, i: Int) = standIn.url + "img/$kind-$i.png"

    companion object {
        const val CARD_COUNT = 60
        const val TOPIC_COUNT = 24
        const val TRACE_COUNT = 15
        const val PAGE_SIZE = 10
        const val FEED_CARD_V2 = 6
        const val FEED_TEXT = 1
        const val FEED_VIDEO = 3
        const val FEED_IMAGE_VIDEO = 5
        const val HOUR = 3_600_000L
        const val BASE_TIME = 1_765_000_000_000L

        /** Topic tags (id, text); topic t carries tag t % size. */
        val TAGS = listOf("hot" to "热门", "tech" to "科技", "life" to "生活", "sport" to "体育")
    }
}
