// Stand-in for the app's bot directory backend: a fixed bot catalogue by tag and each user's "my bots", in memory.
package com.ixvatia.backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The bot endpoints of api.ChatApiService: tags (bot/tags), bots by tag and page (bot/list), the
 * user's bots (bot/mine, paged by botIndex) and adding/removing one (bot/mine/add, bot/mine/delete;
 * both need a signed-in user's token).
 */
class BotEndpoints(private val standIn: BackendStandIn) {

    class Bot(val id: String, val name: String, val description: String, val tag: Int, val index: Int)

    val tags = listOf(1 to "写作", 2 to "学习", 3 to "生活")

    /** The catalogue: 12 bots per tag. */
    val catalogue: List<Bot> = tags.flatMap { (tag, tagName) ->
        (1..12).map { n ->
            val index = (tag - 1) * 12 + n
            Bot("bot_$index", "$tagName 助手 $n", "$tagName 方面的第 $n 个智能体", tag, index)
        }
    }

    /** Bot ids each user has added, in the order added. */
    val myBots = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()

    var pageSize = 10
    var myPageSize = 20

    fun install() {
        standIn.route("bot/tags") {
            standIn.ok(mapOf("tagList" to tags.map { (type, name) -> mapOf("type" to type, "name" to name) }))
        }
        standIn.route("bot/list") { call ->
            val tag = call.param("tag")?.toIntOrNull()
            val loaded = call.param("page")?.toIntOrNull() ?: 0
            val userBots = userId(call)?.let { myBots[it] }.orEmpty()
            val all = catalogue.filter { tag == null || it.tag == tag }
            val page = all.drop(loaded * pageSize).take(pageSize)
            standIn.ok(mapOf("botList" to page.map { it.toJson(addedTool = it.id in userBots) }, "page" to loaded + 1))
        }
        standIn.route("bot/mine") { call ->
            val after = call.param("botIndex")?.toIntOrNull()
            val ids = userId(call)?.let { myBots[it] }.orEmpty()
            val bots = ids.mapIndexedNotNull { i, id -> catalogue.firstOrNull { it.id == id }?.let { i + 1 to it } }
            val page = bots.filter { after == null || it.first > after }.take(myPageSize)
            standIn.ok(mapOf("botList" to page.map { (i, bot) -> bot.toJson(addedTool = true, botIndex = i) }, "page" to null))
        }
        standIn.route("bot/mine/add") { call ->
            val user = userId(call) ?: return@route standIn.fail(401, "请先登录")
            val botId = call.param("botId")
            if (catalogue.none { it.id == botId }) return@route standIn.fail(404, "bot not found")
            val list = myBots.getOrPut(user) { CopyOnWriteArrayList() }
            if (botId !in list) list.add(botId)
            standIn.ok(true)
        }
        standIn.route("bot/mine/delete") { call ->
            val user = userId(call) ?: return@route standIn.fail(401, "请先登录")
            myBots[user]?.remove(call.param("botId"))
            standIn.ok(true)
        }
    }

    /** The signed-in user behind the request's token; tourists and strangers have none. */
    private fun userId(call: BackendStandIn.Call): String? {
        val id = call.token?.let { standIn.tokens[it] } ?: return null
        return id.takeIf { standIn.users[it]?.get("isTourist") != true }
    }

    private fun Bot.toJson(addedTool: Boolean, botIndex: Int = index) = mapOf(
        "id" to id, "name" to name, "description" to description, "fullDesc" to description,
        "avatar" to "", "botIndex" to botIndex, "addedTool" to addedTool, "canToolPageEdit" to true
    )
}
