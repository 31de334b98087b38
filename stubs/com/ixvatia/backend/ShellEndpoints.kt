// Stand-in for the app shell's backend endpoints: operator config (splash), speech token, coin balance, VIP summary.
package com.ixvatia.backend

import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Endpoints of config.ConfigService, l10.AsrApi, MMKVManager.CoinsApi and VipSyncRepository.VipApi.
 * Coins and VIP are per user (by token); nobody has coins or VIP unless a test's own call sets it.
 */
class ShellEndpoints(private val standIn: BackendStandIn) {

    /** The operator splash answered under key "splashScreenView"; none until set. */
    @Volatile
    var splashScreenView: Map<String, Any?>? = null

    /** Seconds a speech token stays valid. */
    @Volatile
    var asrTokenLifetimeSeconds: Long = 2 * 60 * 60

    /** Valid coin balance by user id; absent = 0. */
    val coins = ConcurrentHashMap<String, Long>()

    /** Speech tokens issued, newest last. */
    val issuedAsrTokens = mutableListOf<String>()

    private fun userOf(call: BackendStandIn.Call): String? = call.token?.let { standIn.tokens[it] }

    fun install() {
        standIn.route("app/operate/config") { call ->
            when (call.param("key")) {
                "splashScreenView" -> standIn.ok(mapOf("splashScreenView" to splashScreenView))
                else -> standIn.ok(emptyMap<String, Any?>())
            }
        }
        standIn.route("asr/token") { call ->
            userOf(call) ?: return@route standIn.fail(401, "not logged in")
            val token = "asr-" + UUID.randomUUID().toString()
            synchronized(issuedAsrTokens) { issuedAsrTokens.add(token) }
            standIn.ok(mapOf("token" to token, "expired" to asrTokenLifetimeSeconds))
        }
        standIn.route("coins/value") { call ->
            val userId = userOf(call) ?: return@route standIn.fail(401, "not logged in")
            val valid = coins[userId] ?: 0L
            standIn.ok(mapOf("rewardType" to 0, "totalCount" to valid, "reserverBalance" to 0L, "validBalance" to valid))
        }
        standIn.route("user/asset/summary") { call ->
            val userId = userOf(call) ?: return@route standIn.fail(401, "not logged in")
            val user = standIn.users[userId] ?: return@route standIn.fail(404, "user not found")
            standIn.ok(
                mapOf(
                    "userInfo" to mapOf(
                        "avatar" to (user["avatar"] ?: ""), "nickname" to (user["nickname"] ?: ""),
                        "vipFlag" to 0, "expired" to true, "expireDate" to ""
                    ),
                    "assets" to emptyList<Any>()
                )
            )
        }
    }
}
