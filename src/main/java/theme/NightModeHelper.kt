package theme

import android.content.Context
import android.content.res.Configuration

/** Whether the UI is in night (dark) mode. */
object NightModeHelper {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isNightMode(context: Context): Boolean = isDarkMode(context)
}
