package ov

import com.google.gson.JsonObject
import org.json.JSONObject
import timber.log.Timber

/**
 * Log helper of the remote config.
 */
object AppLogger {
    fun log(message: String) {
        Timber.tag("AllConfig").d(message)
    }

    fun toJsonObject(json: JsonObject): JSONObject = JSONObject(json.toString())
}
