package language

import android.content.Context
import android.content.res.Configuration
import com.ixvatia.utils.KeyValueStore
import java.util.Locale

/** Display language the user picked: follow the system, Chinese or English. */
enum class LanguageMode(val locale: Locale?) {
    SYSTEM(null), CHINESE(Locale.SIMPLIFIED_CHINESE), ENGLISH(Locale.ENGLISH)
}

/** Keeps the picked [LanguageMode] and applies its locale to the app's resources. */
object LanguageManager {
    private const val KEY = "sp_key_language_mode"

    fun getLanguage(context: Context): LanguageMode =
        KeyValueStore.getInstance().getString(KEY)?.let { name -> LanguageMode.values().firstOrNull { it.name == name } }
            ?: LanguageMode.SYSTEM

    fun setLanguage(context: Context, mode: LanguageMode) {
        KeyValueStore.getInstance().putString(KEY, mode.name)
        apply(context.applicationContext, mode)
    }

    /** Points the resources of [context] at the mode's locale (the system's for SYSTEM). */
    @Suppress("DEPRECATION")
    fun apply(context: Context, mode: LanguageMode = getLanguage(context)) {
        val locale = mode.locale ?: android.content.res.Resources.getSystem().configuration.locales[0]
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
