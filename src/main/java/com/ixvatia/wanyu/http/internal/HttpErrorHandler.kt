package com.ixvatia.wanyu.http.internal

import org.json.JSONObject

/** Reads the server's error envelope {code, msg} from a failed response body. */
object HttpErrorHandler {
    /** Listeners for server error codes (e.g. a logged-out token); the chat only reports them. */
    val listeners = java.util.concurrent.CopyOnWriteArrayList<(Int, String?) -> Unit>()

    fun parseErrorCode(body: String): Int? = runCatching {
        JSONObject(body).let { if (it.has("code")) it.getInt("code") else null }
    }.getOrNull()

    fun parseErrorMessage(body: String): String? = runCatching {
        JSONObject(body).let { json -> json.optString("msg").ifEmpty { json.optString("message") }.ifEmpty { null } }
    }.getOrNull()

    fun handleError(code: Int, message: String?) {
        listeners.forEach { it(code, message) }
    }
}
