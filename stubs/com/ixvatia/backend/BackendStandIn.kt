// Stand-in for the app's backend: an in-memory server on 127.0.0.1 that answers the endpoints the service interfaces name.
package com.ixvatia.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import network.ServiceFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Routes each request by path to a handler that computes the answer from the request and the
 * in-memory state. Answers use the app's envelope {code, msg, data}; code 0 is success. Handlers
 * for more endpoints are added with [route].
 *
 * Start: `BackendStandIn.launch(port)` or `BackendStandIn().start(port)` (port 0 picks a free one); it points
 * [ServiceFactory.baseUrl] (system property `wanyu.api.baseUrl`) at itself.
 */
class BackendStandIn {

    /** One request as handlers see it: method, path without query, query values, JSON body. */
    class Call(val request: RecordedRequest) {
        val method: String = request.method ?: "GET"
        val path: String = request.requestUrl?.encodedPath ?: (request.path ?: "/").substringBefore('?')
        val bodyText: String = request.body.clone().readUtf8()
        val json: JsonElement? = runCatching { JsonParser.parseString(bodyText) }.getOrNull()
        val token: String? = request.getHeader("token")

        fun query(name: String): String? = request.requestUrl?.queryParameter(name)

        /** A field of the JSON body object, or the query parameter of that name. */
        fun param(name: String): String? =
            (json as? JsonObject)?.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                ?: query(name)
    }

    private val server = MockWebServer()
    private val routes = LinkedHashMap<String, (Call) -> MockResponse>()
    private val gson = Gson()

    /** Users by id, created at login; each token names one user id. */
    val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val tokens = ConcurrentHashMap<String, String>()

    /** Latest version the stand-in offers; by default the app's own, so no update is offered. */
    @Volatile
    var latestVersionCode: Int? = null

    /** Analytics/error events received, in order. */
    val reportedEvents = mutableListOf<JsonElement>()

    init {
        route("app/version/check") { call ->
            val current = call.param("versionCode")?.toIntOrNull() ?: 0
            val latest = latestVersionCode ?: current
            ok(
                mapOf(
                    "versionId" to latest,
                    "versionCode" to latest,
                    "versionName" to "v$latest",
                    "updateStatus" to if (latest > current) 1 else 0,
                    "apkSize" to 0L,
                    "appKey" to call.param("appKey"),
                    "modifyContent" to if (latest > current) "version $latest" else "",
                    "downloadUrl" to ""
                )
            )
        }
        route("user/app/report") { call ->
            val events = call.json
            synchronized(reportedEvents) {
                if (events != null && events.isJsonArray) events.asJsonArray.forEach { reportedEvents.add(it) }
                else if (events != null) reportedEvents.add(events)
            }
            ok(null)
        }
        route("user/info") { call ->
            val userId = call.param("userId") ?: call.token?.let { tokens[it] }
            val user = userId?.let { users[it] }
            if (user == null) fail(404, "user not found") else ok(user)
        }
        // The answer and card videos it hands out (video/answer-<id>.mp4, video/card-<n>.mp4): 64 KB made from the name.
        route("video/*.mp4") { call ->
            val name = call.path.toByteArray()
            MockResponse().setHeader("Content-Type", "video/mp4")
                .setBody(okio.Buffer().write(ByteArray(64 * 1024) { (name[it % name.size] + it / name.size).toByte() }))
        }
        installP6Routes()
        installTtsRoutes()
    }

    /** Feed, topic and trace endpoints (FeedTopicRoutes.kt). */
    val feedTopicRoutes = FeedTopicRoutes(this).also { it.install() }

    /** Baike (interest word) endpoints (BaikeRoutes.kt), over the feed data. */
    val baike = BaikeRoutes(this, feedTopicRoutes).also { it.install() }

    /** Chat endpoints (ChatEndpoints.kt): conversations, turns and the SSE answer stream. */
    val chat: ChatEndpoints = ChatEndpoints(this).also { it.install() }

    /** Session endpoints (SessionRoutes.kt): the recent conversation list, one session, rename, share. */
    val sessions: SessionRoutes = SessionRoutes(this, chat).also { it.install() }

    /** Bot directory endpoints (BotEndpoints.kt): tags, bots by tag, my bots. */
    val bots: BotEndpoints = BotEndpoints(this).also { it.install() }
    /** App-shell endpoints (ShellEndpoints.kt): splash config, speech token, coins, VIP summary. */
    val shell: ShellEndpoints = ShellEndpoints(this).also { it.install() }
    /** Account endpoints: sms codes, login, profile, bind/unbind, cancel, feedback. */
    val account = AccountRoutes(this)

    /** Adds or replaces the handler for [path] (relative to the base URL, no leading slash). */
    fun route(path: String, handler: (Call) -> MockResponse) {
        routes[path.trim('/')] = handler
    }

    /** Creates a signed-in user and its token; login handlers use it. */
    fun createUser(phone: String = "", nickname: String = ""): Pair<String, MutableMap<String, Any?>> {
        val userId = (100000 + users.size + 1).toString()
        val user = mutableMapOf<String, Any?>(
            "id" to userId, "userId" to userId, "phone" to phone,
            "nickname" to nickname.ifEmpty { "user$userId" }, "isTourist" to false
        )
        users[userId] = user
        val token = UUID.randomUUID().toString()
        tokens[token] = userId
        return token to user
    }

    fun ok(data: Any?): MockResponse = json(200, mapOf("code" to 0, "msg" to "success", "data" to data))

    fun fail(code: Int, msg: String): MockResponse = json(200, mapOf("code" to code, "msg" to msg, "data" to null))

    fun json(status: Int, body: Any?): MockResponse = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val call = Call(request)
            val path = call.path.trim('/')
            val handler = routes[path]
                ?: routes.entries.firstOrNull { path.endsWith("/" + it.key) }?.value
                ?: routes.entries.firstOrNull { '*' in it.key && Regex("(.*/)?" + it.key.split('*').joinToString("[^/]+") { s -> Regex.escape(s) }).matches(path) }?.value
                ?: return json(404, mapOf("code" to 404, "message" to "no handler for ${call.path}"))
            return try {
                handler(call)
            } catch (t: Throwable) {
                json(500, mapOf("code" to 500, "message" to (t.message ?: t.javaClass.simpleName)))
            }
        }
    }

    /** Starts on 127.0.0.1 at [port] (0 = any free port) and points the app at it. */
    fun start(port: Int = 0): BackendStandIn {
        server.dispatcher = dispatcher
        server.start(InetAddress.getByName("127.0.0.1"), port)
        url = "http://127.0.0.1:${server.port}/"
        ServiceFactory.baseUrl = url
        return this
    }

    /** Kept once started: handlers read it, and MockWebServer's port getter locks the server that shutdown() holds. */
    @Volatile
    lateinit var url: String
        private set

    fun shutdown() = server.shutdown()

    companion object {
        /** Starts a stand-in on 127.0.0.1 at [port] and points the app at it. */
        @JvmStatic
        fun launch(port: Int = 0): BackendStandIn = BackendStandIn().start(port)

        /** Runs a stand-in until the process ends; the first argument is the port. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = launch(args.firstOrNull()?.toIntOrNull() ?: 0)
            println("Backend stand-in listening at ${standIn.url}")
            Thread.currentThread().join()
        }
    }
}
