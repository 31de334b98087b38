package account

import com.ixvatia.utils.KeyValueStore
import org.json.JSONObject

/** The signed-in user's switches (e.g. "recSwitchEnable"), kept in the app's key-value store. */
object SettingsManager {

    class UserConfigService(private val store: KeyValueStore) {
        fun config(): JSONObject = runCatching { JSONObject(store.getString(KEY) ?: "{}") }.getOrDefault(JSONObject())

        /** Stores [scene] = [isEnabled]; true once stored. */
        suspend fun updateConfig(scene: String, isEnabled: Boolean): Boolean {
            store.putString(KEY, config().put(scene, isEnabled).toString())
            return true
        }

        fun release() = Unit
    }

    private const val KEY = "user_config"

    fun getUserConfigService(): UserConfigService? =
        runCatching { UserConfigService(KeyValueStore.getDefault()) }.getOrNull()
}
