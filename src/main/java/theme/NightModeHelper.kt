package theme

import android.content.Context
import android.content.res.Configuration

/** Whether the app currently shows its dark theme (from the configuration's night-mode bits). */
object NightModeHelper {
    fun isNightMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun isDarkMode(context: Context): Boolean = isNightMode(context)
}
