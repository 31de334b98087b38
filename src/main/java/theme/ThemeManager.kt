package theme

import androidx.appcompat.app.AppCompatDelegate
import com.ixvatia.utils.KeyValueStore

/**
 * Dark mode: -1 follows the system, 1 light, 2 dark (the AppCompatDelegate night modes); the
 * choice is kept and applied again at start.
 */
object ThemeManager {
    private const val KEY = "dark_mode"

    fun applyMode(mode: Int) {
        KeyValueStore.getDefault().putInt(KEY, mode)
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun currentMode(): Int = KeyValueStore.getDefault().getInt(KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
