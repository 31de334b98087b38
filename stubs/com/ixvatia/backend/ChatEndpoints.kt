// Stand-in for the app's chat backend: conversations and turns in memory, answers built from the question and streamed over SSE.
package com.ixvatia.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The chat endpoints the service interfaces name (api.ChatApiService, ChatApiService2,
 * ChatV2ApiService, BotService and com.ixvatia.sse.SseClient). An answer is streamed as the events
 * the app parses (opened, message…, generateEnd, suggestedQuestions, close) with rising
 * eventIndex; every turn keeps its events so a polling request can replay them.
 */
class ChatEndpoints(private val standIn: BackendStandIn) {

    class Turn(
        val turnId: String,
        val query: String,
        val querySentenceId: String,
        var answerSentenceId: String,
        var answer: String,
        var attempt: Int,
        var events: List<String>,
        val timestamp: Long,
        var stopped: Boolean = false,
        var coinCost: Int = 0,
    )

    class Conversation(val conversationId: String, val botId: String, val userId: String) {
        val turns = mutableListOf<Turn>()
        var title: String = ""
        var updateTime: Long = System.currentTimeMillis()
    }

    val conversations = ConcurrentHashMap<String, Conversation>()

    /** Ids of the user's favorites (chat/action/delete removes them). */
    val favorites: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Files put to the upload URLs handed out, by file id. */
    val uploads = ConcurrentHashMap<String, ByteArray>()

    /** Delay between SSE body chunks, so an answer arrives in several reads and can be stopped. */
    @Volatile
    var streamChunkDelayMs: Long = 30L

    /** The body of the latest question (chat/sse), as the app sent it. */
    @Volatile
    var lastQuestion: JsonObject? = null

    /** Reports and dislikes of answers (chat/turn/feedback), as the app sent them. */
    val turnFeedbacks = CopyOnWriteArrayList<JsonObject>()

    private val gson = Gson()

    fun install() {
        standIn.route("chat/sse") { call -> ask(call) }
        standIn.route("chat/sse/polling") { call -> poll(call) }
        standIn.route("chat/sse/cancel") { call ->
            val turn = findTurn(call.param("conversationId"), call.param("turnId"))
            turn?.stopped = true
            standIn.ok(null)
        }
        standIn.route("chat/conversation/new") { call ->
            standIn.ok(newConversation(call.param("botId") ?: "", call.param("userId") ?: "").conversationId)
        }
        standIn.route("chat/session/history/v2") { call ->
            val conversation = conversations[call.param("conversationId") ?: ""]
            if (conversation == null) standIn.fail(404, "conversation not found") else standIn.ok(history(conversation, turnPage(conversation.turns, call)))
        }
        standIn.route("chat/session/history") { call ->
            // The turns older than startTime (the timestamp of the oldest turn shown); without it, all turns.
            val conversation = conversations[call.param("conversationId") ?: ""]
            val startTime = call.param("startTime")?.toLongOrNull()
            standIn.ok(listOfNotNull(conversation?.let { history(it, it.turns.filter { t -> startTime == null || t.timestamp < startTime }) }))
        }
        standIn.route("chat/turn/delete") { call ->
            val conversation = conversations[call.param("conversationId") ?: ""]
            val removed = conversation?.turns?.removeAll { it.turnId == call.param("turnId") } == true
            if (!removed) standIn.fail(404, "turn not found") else standIn.ok(mapOf("hasMore" to conversation!!.turns.isNotEmpty()))
        }
        standIn.route("chat/session/delete") { call ->
            if (conversations.remove(call.param("conversationId") ?: "") == null) standIn.fail(404, "conversation not found") else standIn.ok(null)
        }
        standIn.route("chat/session/read") { standIn.ok(null) }
        standIn.route("chat/turn/feedback") { call ->
            val body = call.json as? JsonObject ?: return@route standIn.fail(400, "no request body")
            val turnId = call.param("turnId")
            if (conversations.values.none { c -> c.turns.any { it.turnId == turnId } }) return@route standIn.fail(404, "turn not found")
            turnFeedbacks += body
            standIn.ok(null)
        }
        standIn.route("chat/webSearch/detail") { call ->
            val turn = findTurn(call.param("conversationId"), call.param("turnId"))
            val indexes = (call.json as? JsonObject)?.getAsJsonArray("indexList")?.map { it.asString }
            // A range asks for sources startIndex..endIndex (1-based, inclusive); past the end the page is empty.
            val start = call.param("startIndex")?.toIntOrNull() ?: 1
            val end = call.param("endIndex")?.toIntOrNull() ?: Int.MAX_VALUE
            if (turn == null) standIn.fail(404, "turn not found")
            else standIn.ok(mapOf("title" to turn.query, "details" to webPages(turn.query).filter { indexes == null || it["index"] in indexes }
                .filterIndexed { i, _ -> i + 1 in start..end }))
        }
        standIn.route("chat/share") { call ->
            // A share of the selected sentences: its link and its image link (the turn's question and answer).
            val ids = (call.json as? JsonObject)?.getAsJsonArray("sentenceIds")?.map { it.asString }.orEmpty()
            val turn = conversations.values.flatMap { it.turns }.firstOrNull { it.querySentenceId in ids || it.answerSentenceId in ids }
                ?: return@route standIn.fail(404, "sentence not found")
            standIn.ok(mapOf("shareId" to ids.joinToString(","), "baseUrl" to standIn.url + "share/chat?shareId=",
                "baseUrlImage" to standIn.url + "share/chat/image?shareId=", "query" to turn.query, "answer" to turn.answer))
        }
        standIn.route("whiteboard/page") { call ->
            val turn = conversations.values.flatMap { it.turns }.firstOrNull { it.turnId == call.query("turnId") }
                ?: return@route standIn.fail(404, "turn not found")
            MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(boardHtml(turn.query))
        }
        standIn.route("chat/action/delete") { call ->
            val ids = (call.json as? JsonObject)?.getAsJsonArray("actionIdList")?.map { it.asString }.orEmpty()
            if (!favorites.removeAll(ids.toSet())) standIn.fail(404, "favorite not found") else standIn.ok(null)
        }
        standIn.route("chat/file/uploadInfo") { call -> uploadSlot(call) }
        standIn.route("chat/file/preUpload") { call -> uploadSlot(call) }
        standIn.route("upload/put") { call ->
            val fileId = call.query("fileId") ?: return@route standIn.fail(400, "no file id")
            if (call.method != "PUT") return@route standIn.fail(405, "PUT expected")
            uploads[fileId] = call.request.body.clone().readByteArray()
            MockResponse().setResponseCode(200)
        }
        standIn.route("chat/file/parse") { call ->
            // A file put to its upload URL is parsed (state 2); any other id fails (state 3).
            val fileId = call.param("fileId") ?: ""
            val bytes = uploads[fileId] ?: return@route standIn.ok(mapOf("parseState" to 3, "parseDesc" to "file not uploaded", "fileId" to fileId))
            standIn.ok(mapOf("parseState" to 2, "fileId" to fileId, "fileMd5" to okio.ByteString.of(*bytes).md5().hex()))
        }
        standIn.route("bot/info") { call ->
            val botId = call.param("botId") ?: ""
            standIn.ok(mapOf("id" to botId, "name" to "Bot $botId", "description" to "", "avatar" to ""))
        }
        standIn.route("chat/query/modify") { call ->
            // The question about a selection, rewritten with its context: the question it was asked
            // after, or else the card it was selected in.
            val body = call.json as? JsonObject
            fun field(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val select = field("select").ifBlank { return@route standIn.fail(400, "nothing selected") }
            val context = field("query").ifBlank { field("cardId").takeIf { it.isNotBlank() }?.let { "card $it" }.orEmpty() }
            standIn.ok(mapOf("newQuery" to if (context.isBlank()) "Explain: $select" else "Explain \"$select\" in $context"))
        }
        standIn.route("chat/coin/fee") {
            // Per-message coin fees: a deep-think capability costs one coin; bots are free.
            standIn.ok(mapOf("capabilityData" to listOf(mapOf("key" to "deepThink", "coin" to 1)), "botData" to emptyList<Any>()))
        }
    }

    /** A pre-signed URL on the stand-in itself where the file is PUT. */
    private fun uploadSlot(call: BackendStandIn.Call): MockResponse {
        val fileId = UUID.randomUUID().toString()
        return standIn.ok(mapOf("fileId" to fileId, "preSignUrl" to standIn.url + "upload/put?fileId=" + fileId))
    }

    fun newConversation(botId: String, userId: String): Conversation {
        val conversation = Conversation(UUID.randomUUID().toString(), botId, userId)
        conversations[conversation.conversationId] = conversation
        return conversation
    }

    private fun findTurn(conversationId: String?, turnId: String?): Turn? =
        conversations[conversationId ?: ""]?.turns?.firstOrNull { it.turnId == turnId }

    /** A question: a new turn, or with retry and a known turnId a new answer for that turn. */
    private fun ask(call: BackendStandIn.Call): MockResponse {
        val body = call.json as? JsonObject ?: return standIn.fail(400, "no request body")
        lastQuestion = body
        val query = body.str("query")
        if (query.isBlank()) return standIn.fail(400, "empty query")
        val botId = body.str("agentId")
        val conversation = conversations[body.str("conversationId")]
            ?: newConversation(botId, call.token?.let { standIn.tokens[it] } ?: "")
        if (conversation.title.isEmpty()) conversation.title = query.take(20)
        val retryTurn = if (body.get("retry")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
            conversation.turns.firstOrNull { it.turnId == body.str("turnId") }
        } else null
        val turn = if (retryTurn != null) {
            retryTurn.attempt++
            retryTurn.answerSentenceId = UUID.randomUUID().toString()
            retryTurn.stopped = false
            retryTurn
        } else {
            Turn(
                UUID.randomUUID().toString(), query, UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), "", 1, emptyList(), System.currentTimeMillis(),
            ).also { conversation.turns.add(it) }
        }
        turn.answer = answerFor(turn.query, turn.attempt)
        // Deep thinking costs one coin (chat/coin/fee).
        turn.coinCost = if ((body.get("abilities") as? com.google.gson.JsonArray)?.any { it.isJsonObject && it.asJsonObject.str("id") == "deepThink" } == true) 1 else 0
        turn.events = events(conversation, turn)
        conversation.updateTime = System.currentTimeMillis()
        return stream(turn.events)
    }

    /** Replays the stored events of the answer named in the polling request. */
    private fun poll(call: BackendStandIn.Call): MockResponse {
        val turn = findTurn(call.param("conversationId"), call.param("turnId"))
            ?: return standIn.fail(404, "turn not found")
        return stream(turn.events)
    }

    /** The answer text, computed from the question and the attempt number. */
    fun answerFor(query: String, attempt: Int): String {
        val sb = StringBuilder()
        sb.append("关于「").append(query).append("」，回答如下：\n\n")
        sb.append("1. 这个问题共有 ").append(query.length).append(" 个字。\n")
        sb.append("2. 倒过来读是「").append(query.reversed()).append("」。")
        if (attempt > 1) sb.append("\n\n（第 ").append(attempt).append(" 次生成）")
        // A question citing the web marks its first source; one asking for a video, a diagram or a whiteboard gets that block.
        if ("联网" in query) sb.append("[1](@ref)")
        if ("视频" in query) {
            val id = Integer.toHexString(query.hashCode())
            sb.append("\n\n```video\n").append(gson.toJson(mapOf("id" to id, "videoURL" to standIn.url + "video/answer-$id.mp4",
                "coverURL" to standIn.url + "img/answer-$id.png", "status" to 1, "width" to 1280, "height" to 720))).append("\n```")
        }
        if ("流程图" in query || "图表" in query) sb.append("\n\n```mermaid\ngraph TD\n    A[").append(query).append("] --> B[").append(query.reversed()).append("]\n```")
        if ("白板" in query) sb.append("\n\n```whiteboard\n").append(boardHtml(query)).append("\n```")
        return sb.toString()
    }

    /** The whiteboard page made for a question. */
    private fun boardHtml(query: String) = "<html><head><title>$query</title></head><body><h1>$query</h1><p>${query.reversed()}</p></body></html>"

    /** Where a whiteboard turn's page is served. */
    private fun boardUrl(turn: Turn) = standIn.url + "whiteboard/page?turnId=" + turn.turnId

    private fun events(conversation: Conversation, turn: Turn): List<String> {
        val out = mutableListOf<String>()
        var index = 0
        fun add(name: String, data: Map<String, Any?>) {
            out.add("event: $name\ndata: ${gson.toJson(data + ("eventIndex" to index++))}\n\n")
        }
        add(
            "opened",
            mapOf(
                "conversationId" to conversation.conversationId, "turnId" to turn.turnId,
                "querySentenceId" to turn.querySentenceId, "answerSentenceId" to turn.answerSentenceId,
            ),
        )
        // A question asking to search the web ("联网") first streams the online-search stages and their sources.
        if ("联网" in turn.query) add("onlineSearch", mapOf("content" to mapOf("details" to listOf(
            mapOf("stage" to "search", "title" to "正在联网搜索", "content" to turn.query),
            mapOf("stage" to "webSearchKeywords", "title" to "搜索关键词", "content" to listOf(turn.query)),
            mapOf("stage" to "webSearchDetail", "title" to "找到 ${webPages(turn.query).size} 个网页",
                "content" to mapOf("totalCount" to webPages(turn.query).size, "details" to webPages(turn.query))),
            mapOf("stage" to "onlineSearchEnd", "title" to "已完成联网搜索", "content" to ""),
        ))))
        if ("白板" in turn.query) add("htmlCodeBlock", mapOf("whiteBoardEnabled" to true))
        turn.answer.chunked(8).forEach { add("message", mapOf("content" to it, "isAppend" to true)) }
        if ("白板" in turn.query) add("answerVisualization", mapOf("content" to boardUrl(turn)))
        if (turn.coinCost > 0) {
            // The answer's coin result: paid from the user's balance (status 0), or not enough coins (status 1).
            val balance = standIn.p6.coins[conversation.userId] ?: 0L
            if (balance >= turn.coinCost) standIn.p6.coins[conversation.userId] = balance - turn.coinCost
            add("message", mapOf("content" to "", "isAppend" to true, "coin" to mapOf("status" to if (balance >= turn.coinCost) 0 else 1, "cost" to turn.coinCost)))
        }
        add("generateEnd", emptyMap())
        add("suggestedQuestions", mapOf("sqs" to listOf("${turn.query}的例子？", "${turn.query}的原理？")))
        add("close", mapOf("code" to 0))
        return out
    }

    /** The web pages a search for the question finds. */
    private fun webPages(query: String): List<Map<String, Any?>> = (1..2).map {
        mapOf("id" to "$it", "index" to "$it", "title" to "$query 网页 $it", "summary" to "关于 $query 的第 $it 个网页",
            "url" to "https://example.com/$it", "hostName" to "example.com", "hostLogo" to "", "cTime" to "")
    }

    private fun stream(events: List<String>): MockResponse {
        val body = events.joinToString("")
        val chunk = (events.firstOrNull()?.toByteArray()?.size ?: 64).toLong()
        return MockResponse()
            .setResponseCode(200)
            .setHeader("Content-Type", "text/event-stream; charset=utf-8")
            .setHeader("Cache-Control", "no-cache")
            .setBody(body)
            .throttleBody(chunk, streamChunkDelayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * The page of turns chat/session/history/v2 asks for: without turnId the newest ones; else the turns
     * older than turnId (direction 1, UP_SCROLL) or newer than it (2, DOWN_SCROLL; 3, JUMP, reads on from
     * it), with the turn itself when isIncludeCurTurn; at most count (10 when not sent), nearest to turnId.
     */
    private fun turnPage(turns: List<Turn>, call: BackendStandIn.Call): List<Turn> {
        val count = call.param("count")?.toIntOrNull() ?: 10
        val turnId = call.param("turnId")?.takeIf { it.isNotEmpty() } ?: return turns.takeLast(count)
        val at = turns.indexOfFirst { it.turnId == turnId }
        if (at < 0) return emptyList()
        val self = if (call.param("isIncludeCurTurn") == "true") listOf(turns[at]) else emptyList()
        return if (call.param("direction") == "1") (turns.subList(0, at).takeLast(count - self.size) + self)
        else (self + turns.subList(at + 1, turns.size)).take(count)
    }

    /** A conversation with its turns in the app's ChatConversationItem form. */
    private fun history(conversation: Conversation, turns: List<Turn>): Map<String, Any?> = mapOf(
        "userId" to conversation.userId,
        "botId" to conversation.botId,
        "conversationId" to conversation.conversationId,
        "turnList" to turns.map { t ->
            mapOf(
                "turnId" to t.turnId,
                "sentenceList" to listOf(
                    mapOf("sentenceId" to t.querySentenceId, "contents" to t.query, "direction" to 1, "timestamp" to t.timestamp.toString()),
                    mapOf("sentenceId" to t.answerSentenceId, "contents" to t.answer, "direction" to 2, "timestamp" to t.timestamp.toString(),
                        "extraInfo" to if ("白板" in t.query) mapOf("whiteBoardEnabled" to true, "answerVisualization" to boardUrl(t)) else null),
                ),
            )
        },
    )

    private fun JsonObject.str(name: String): String =
        get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString ?: ""
}
