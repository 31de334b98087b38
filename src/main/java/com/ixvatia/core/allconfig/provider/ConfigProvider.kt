package com.ixvatia.core.allconfig.provider

import android.content.Context
import com.google.gson.JsonObject
import com.ixvatia.core.allconfig.manager.ConfigChangeEvent
import com.ixvatia.core.allconfig.manager.ConfigChangeListener
import com.ixvatia.wanyu.data.BaseResponse
import nv.ConfigParser
import org.json.JSONObject
import ov.AppLogger
import retrofit2.Call

/**
 * One source of remote config. The last applied config is cached in SharedPreferences (under [cacheKey]), so
 * values are there at the next start before any sync; applying a new config reports the keys that changed.
 */
abstract class ConfigProvider(
    context: Context,
    private val parser: ConfigParser,
    private val listener: ConfigChangeListener?,
    private val cacheKey: String
) {
    private val prefs = context.getSharedPreferences("all_config_cache", Context.MODE_PRIVATE)

    @Volatile
    private var config: JSONObject? = parser.parse(prefs.getString(cacheKey, null))

    /** Time of the last successful sync in ms, -1 if never. */
    @Volatile
    var lastSyncTime: Long = prefs.getLong("${cacheKey}_time", -1L)
        private set

    protected abstract fun request(): Call<BaseResponse<JsonObject?>>

    /** Fetches and applies the config; false when the request or the answer failed. */
    fun sync(): Boolean = try {
        val response = request().execute()
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuc()) {
            applyConfig(body.data?.let { AppLogger.toJsonObject(it) })
            true
        } else {
            AppLogger.log("ConfigProvider $cacheKey sync failed: ${response.code()}")
            false
        }
    } catch (e: Exception) {
        AppLogger.log("ConfigProvider $cacheKey sync exception: ${e.message}")
        false
    }

    /** Stores [json] (null keeps the current config) and tells the listener which keys changed. */
    @Synchronized
    fun applyConfig(json: JSONObject?) {
        if (json == null) return
        val changed = parser.diff(config, json)
        config = json
        lastSyncTime = System.currentTimeMillis()
        prefs.edit().putString(cacheKey, json.toString()).putLong("${cacheKey}_time", lastSyncTime).apply()
        if (changed.isNotEmpty()) listener?.onChange(ConfigChangeEvent(cacheKey, changed))
    }

    fun getAllConfig(): JSONObject? = config

    fun getConfig(key: String): Any? = config?.opt(key)?.takeIf { it != JSONObject.NULL }

    @Suppress("UNCHECKED_CAST")
    fun <T> getConfig(key: String, defaultValue: T): T? {
        val value = getConfig(key) ?: return null
        return when (defaultValue) {
            is Int -> (value as? Number)?.toInt() as T?
            is Long -> (value as? Number)?.toLong() as T?
            is Double -> (value as? Number)?.toDouble() as T?
            is Boolean -> (value as? Boolean ?: value.toString().toBooleanStrictOrNull()) as T?
            is String -> value.toString() as T?
            else -> value as? T
        }
    }
}
