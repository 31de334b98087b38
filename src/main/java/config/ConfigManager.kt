package config

import account.SettingsManager
import org.json.JSONObject

/** The user's stored config (see [SettingsManager]). */
object ConfigManager {
    fun getConfig(): JSONObject? = SettingsManager.getUserConfigService()?.config()
}
