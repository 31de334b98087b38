// Stand-in for the app's account backend: sms codes, phone login, profile edits, bind/unbind, cancel and feedback, in memory.
package com.ixvatia.backend

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Account endpoints on [standIn]. An sms code is issued per phone (random, six digits) and is
 * checked by login, bind, verify and change; a wrong or missing code is refused with
 * [CODE_WRONG_SMS]. One-key login takes the carrier stand-in's token; third-party sign-in (WeChat, Google, network identity) cannot sign in
 * here and is refused with [CODE_UNAVAILABLE].
 */
class AccountRoutes(private val standIn: BackendStandIn) {

    /** The last code issued for each phone. */
    val smsCodes = ConcurrentHashMap<String, String>()

    /** Tokens from a checked code of the current phone, allowing a phone change, by user id. */
    val changeTokens = ConcurrentHashMap<String, String>()

    /** Feedback received: user id, description, whether an image came along. */
    val feedbacks = mutableListOf<Triple<String, String, Boolean>>()

    /** Captcha tickets sent for checking (user/captcha/verify), in order. */
    val captchaTickets = mutableListOf<String>()

    private val random = SecureRandom()

    fun issuedCode(phone: String): String? = smsCodes[phone]

    private fun checkCode(phone: String?, code: String?): Boolean =
        !phone.isNullOrEmpty() && !code.isNullOrEmpty() && smsCodes[phone] == code

    private fun currentUserId(call: BackendStandIn.Call): String? = call.token?.let { standIn.tokens[it] }

    private fun userByPhone(phone: String): Map.Entry<String, MutableMap<String, Any?>>? =
        standIn.users.entries.firstOrNull { it.value["phone"] == phone }

    private fun loginInfo(token: String, user: Map<String, Any?>) = mapOf("token" to token, "user" to user)

    private fun tokenOf(userId: String): String =
        standIn.tokens.entries.firstOrNull { it.value == userId }?.key
            ?: UUID.randomUUID().toString().also { standIn.tokens[it] = userId }

    /** Segment [index] of the path from the end, e.g. the user id of user/{userId}/modify. */
    private fun segment(call: BackendStandIn.Call, fromEnd: Int): String =
        call.path.trim('/').split('/').let { it[it.size - 1 - fromEnd] }

    init {
        standIn.route("user/captcha/verify") { call ->
            val ticket = call.param("ticket")
            if (ticket.isNullOrEmpty()) standIn.fail(400, "no ticket") else { captchaTickets += ticket; standIn.ok(mapOf("captchaResult" to "pass")) }
        }
        standIn.route("user/sms/code") { call ->
            val phone = call.param("phone")
            if (phone.isNullOrBlank() || !phone.all { it.isDigit() }) return@route standIn.fail(CODE_BAD_PHONE, "invalid phone number")
            val code = (random.nextInt(900000) + 100000).toString()
            smsCodes[phone] = code
            standIn.ok("")
        }
        standIn.route("user/login") { call ->
            val phone = call.param("phone")
            if (call.param("client") == "tourist") {
                val (token, user) = standIn.createUser("")
                user["isTourist"] = true
                return@route standIn.ok(loginInfo(token, user))
            }
            if (!checkCode(phone, call.param("code"))) return@route standIn.fail(CODE_WRONG_SMS, "wrong verification code")
            smsCodes.remove(phone)
            val existing = userByPhone(phone!!)
            if (existing != null) {
                standIn.ok(loginInfo(tokenOf(existing.key), existing.value))
            } else {
                val (token, user) = standIn.createUser(phone)
                user["areaCode"] = call.param("areaCode") ?: "86"
                standIn.ok(loginInfo(token, user))
            }
        }
        standIn.route("user/login/phoneAuth") { call ->
            // A carrier token (see the one-key login stand-in) names the SIM's number.
            val phone = call.param("token")?.removePrefix("carrier:")?.takeIf { it.isNotEmpty() && it.all { c -> c.isDigit() } }
                ?: return@route standIn.fail(CODE_UNAVAILABLE, "invalid carrier token")
            val existing = userByPhone(phone)
            if (existing != null) standIn.ok(loginInfo(tokenOf(existing.key), existing.value))
            else standIn.createUser(phone).let { (token, user) -> standIn.ok(loginInfo(token, user)) }
        }
        for (path in listOf("user/login/wechat", "user/login/google", "user/login/cyberIdentity",
            "user/bind/wechat", "user/bind/google", "user/bind/cyberIdentity")) {
            standIn.route(path) { standIn.fail(CODE_UNAVAILABLE, "sign-in service not available") }
        }
        standIn.route("user/phone/verify") { call ->
            val userId = currentUserId(call) ?: return@route standIn.fail(401, "not logged in")
            val phone = call.param("phone")
            if (standIn.users[userId]?.get("phone") != phone || !checkCode(phone, call.param("code"))) {
                return@route standIn.fail(CODE_WRONG_SMS, "wrong verification code")
            }
            smsCodes.remove(phone)
            val token = UUID.randomUUID().toString()
            changeTokens[userId] = token
            standIn.ok(mapOf("token" to token))
        }
        standIn.route("user/phone/bind") { call ->
            val userId = currentUserId(call) ?: return@route standIn.fail(401, "not logged in")
            val phone = call.param("phone")
            if (!checkCode(phone, call.param("checkCode"))) return@route standIn.fail(CODE_WRONG_SMS, "wrong verification code")
            val owner = userByPhone(phone!!)
            if (owner != null && owner.key != userId) return@route standIn.fail(CODE_PHONE_BOUND, "phone already bound")
            smsCodes.remove(phone)
            val user = standIn.users.getValue(userId)
            user["phone"] = phone
            user["areaCode"] = call.param("areaCode") ?: "86"
            standIn.ok(loginInfo(call.token!!, user))
        }
        standIn.route("user/*/phone/change") { call ->
            val userId = segment(call, 2)
            if (currentUserId(call) != userId) return@route standIn.fail(401, "not logged in")
            if (changeTokens[userId] == null || changeTokens[userId] != call.param("token")) return@route standIn.fail(CODE_WRONG_SMS, "old phone not verified")
            val phone = call.param("phone")
            if (!checkCode(phone, call.param("code"))) return@route standIn.fail(CODE_WRONG_SMS, "wrong verification code")
            val owner = userByPhone(phone!!)
            if (owner != null && owner.key != userId) return@route standIn.fail(CODE_PHONE_BOUND, "phone already bound")
            smsCodes.remove(phone)
            changeTokens.remove(userId)
            val user = standIn.users.getValue(userId)
            user["phone"] = phone
            standIn.ok(loginInfo(call.token!!, user))
        }
        standIn.route("user/*/modify") { call ->
            val userId = segment(call, 1)
            val user = standIn.users[userId]
            if (user == null || currentUserId(call) != userId) return@route standIn.fail(401, "not logged in")
            call.param("nickname")?.let { nickname ->
                if (nickname.isBlank()) return@route standIn.fail(CODE_BAD_PARAM, "nickname is empty")
                user["nickname"] = nickname
            }
            call.param("sex")?.toIntOrNull()?.let { user["sex"] = it }
            (call.json as? JsonObject)?.get("preferredTopics")?.takeIf { it.isJsonArray }
                ?.let { topics -> user["preferredTopics"] = topics.asJsonArray.map { it.asInt } }
            standIn.ok(user)
        }
        standIn.route("user/*/avatar") { call ->
            val userId = segment(call, 1)
            val user = standIn.users[userId]
            if (user == null || currentUserId(call) != userId) return@route standIn.fail(401, "not logged in")
            if (call.request.bodySize <= 0) return@route standIn.fail(CODE_BAD_PARAM, "no image")
            user["avatar"] = standIn.url + "files/avatar/$userId/${UUID.randomUUID()}"
            standIn.ok(user["avatar"])
        }
        for (service in listOf("wechat" to "wechatName", "google" to "bindGoogle")) {
            standIn.route("user/unbind/${service.first}") { call ->
                val user = currentUserId(call)?.let { standIn.users[it] } ?: return@route standIn.fail(401, "not logged in")
                user[service.second] = if (service.second == "bindGoogle") false else ""
                standIn.ok(loginInfo(call.token!!, user))
            }
        }
        standIn.route("user/token/refresh") { call ->
            val userId = currentUserId(call) ?: return@route standIn.fail(401, "not logged in")
            standIn.tokens.remove(call.token)
            val token = UUID.randomUUID().toString().also { standIn.tokens[it] = userId }
            standIn.ok(loginInfo(token, standIn.users.getValue(userId)))
        }
        standIn.route("user/*/logout") { call ->
            call.token?.let { standIn.tokens.remove(it) }
            standIn.ok("")
        }
        standIn.route("user/*/bots/clear") { call ->
            if (currentUserId(call) != segment(call, 2)) standIn.fail(401, "not logged in") else standIn.ok("")
        }
        standIn.route("user/*/cancel") { call ->
            val userId = segment(call, 1)
            if (currentUserId(call) != userId) return@route standIn.fail(401, "not logged in")
            cancel(userId)
        }
        standIn.route("user/cancel") { call ->
            val userId = currentUserId(call) ?: return@route standIn.fail(401, "not logged in")
            cancel(userId)
        }
        standIn.route("user/*/feedback") { call ->
            val userId = segment(call, 1)
            if (currentUserId(call) != userId) return@route standIn.fail(401, "not logged in")
            val description = Regex("name=\"bugDescription\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", RegexOption.DOT_MATCHES_ALL)
                .find(call.bodyText)?.groupValues?.get(1).orEmpty()
            if (description.isBlank()) return@route standIn.fail(CODE_BAD_PARAM, "empty feedback")
            val hasImage = call.bodyText.contains("name=\"bugImage\"")
            val id = synchronized(feedbacks) { feedbacks.add(Triple(userId, description, hasImage)); feedbacks.size }
            standIn.ok(mapOf("feedbackId" to id, "userId" to userId.toIntOrNull(), "bugDescription" to description, "bugImageLink" to ""))
        }
    }

    private fun cancel(userId: String) = run {
        standIn.users.remove(userId)
        standIn.tokens.entries.removeIf { it.value == userId }
        standIn.ok("")
    }

    companion object {
        const val CODE_WRONG_SMS = 5001
        const val CODE_BAD_PHONE = 5002
        const val CODE_BAD_PARAM = 5003
        const val CODE_UNAVAILABLE = 5010
        /** The phone is bound to another account (the app shows BindExistPhonePopupView). */
        const val CODE_PHONE_BOUND = 5019
    }
}
