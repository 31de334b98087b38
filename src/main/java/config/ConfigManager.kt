package config

import account.SettingsManager
import org.json.JSONObject

/** The user's stored config (see [SettingsManager]). */
object ConfigManager {

    class UserConfig(private val json: JSONObject) {
        /** The stored switch, or null when it was never set. */
        fun getBoolean(key: String): Boolean? = if (json.has(key)) json.optBoolean(key) else null
    }

    fun getConfig(): UserConfig? = SettingsManager.getUserConfigService()?.config()?.let { UserConfig(it) }
}
