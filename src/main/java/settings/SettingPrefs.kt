package settings

import com.ixvatia.utils.KeyValueStore
import theme.ThemeManager

/** The settings page's stored switches: the dark mode (kept by [ThemeManager]) and vibration. */
object SettingPrefs {
    private const val KEY_VIBRATE = "setting_switch_vibrate_sp_key"

    fun getDarkMode(): Int = ThemeManager.currentMode()

    fun isVibrateEnabled(): Boolean = KeyValueStore.getInstance().getBoolean(KEY_VIBRATE, true)

    fun setVibrateEnabled(enabled: Boolean) = KeyValueStore.getInstance().putBoolean(KEY_VIBRATE, enabled)
}
