// Stand-in for the app's session backend: the recent conversation list, one session, rename and share, over ChatEndpoints' conversations.
package com.ixvatia.backend

/**
 * The session endpoints of api.ChatApiService2 (delete is in ChatEndpoints). The list is the
 * caller's conversations, newest first, paged by `lastTime` (sessions updated before it), with
 * the bots they name in `botInfo`.
 */
class SessionRoutes(private val standIn: BackendStandIn, private val chat: ChatEndpoints) {

    fun install() {
        standIn.route("chat/session/list") { call ->
            val userId = call.token?.let { standIn.tokens[it] }
            val lastTime = call.param("lastTime")?.toLongOrNull()
            val botId = call.param("botId")?.takeIf { it.isNotEmpty() && it != "0" }
            val page = chat.conversations.values
                .filter { userId == null || it.userId.isEmpty() || it.userId == userId }
                .filter { botId == null || it.botId == botId }
                .filter { lastTime == null || it.updateTime < lastTime }
                .sortedByDescending { it.updateTime }
                .take(PAGE_SIZE)
            standIn.ok(
                mapOf(
                    "conversationInfos" to page.map { session(it) },
                    "botInfo" to page.map { it.botId }.distinct().associateWith { bot(it) },
                )
            )
        }
        standIn.route("chat/session/info") { call ->
            val conversation = chat.conversations[call.param("conversationId") ?: ""]
            if (conversation == null) standIn.fail(404, "conversation not found") else standIn.ok(session(conversation))
        }
        standIn.route("chat/session/edit") { call ->
            val conversation = chat.conversations[call.param("conversationId") ?: ""]
                ?: return@route standIn.fail(404, "conversation not found")
            val name = call.param("name") ?: call.param("sessionName")
            if (name.isNullOrBlank()) return@route standIn.fail(400, "empty name")
            conversation.title = name
            standIn.ok(session(conversation))
        }
        standIn.route("chat/share/session") { call ->
            val conversation = chat.conversations[call.param("conversationId") ?: ""]
                ?: return@route standIn.fail(404, "conversation not found")
            val turn = conversation.turns.lastOrNull()
            standIn.ok(
                mapOf(
                    "shareId" to conversation.conversationId,
                    "baseUrl" to standIn.url + "share/session?shareId=",
                    "baseUrlImage" to standIn.url + "share/session/image?shareId=",
                    "query" to turn?.query,
                    "answer" to turn?.answer,
                )
            )
        }
        standIn.route("chat/share/bot") { call ->
            val botId = call.param("botId") ?: return@route standIn.fail(400, "no bot id")
            standIn.ok(mapOf("shareId" to botId, "baseUrl" to standIn.url + "share/bot?botId=", "query" to "Bot $botId"))
        }
    }

    private fun session(c: ChatEndpoints.Conversation): Map<String, Any?> = mapOf(
        "conversationId" to c.conversationId,
        "name" to c.title,
        "updateTime" to c.updateTime,
        "createTime" to c.updateTime,
        "userId" to c.userId,
        "botId" to c.botId,
    )

    private fun bot(botId: String): Map<String, Any?> = mapOf("id" to botId, "name" to "Bot $botId")

    companion object {
        const val PAGE_SIZE = 20
    }
}
