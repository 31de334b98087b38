package config

import com.ixvatia.model.chat.VisualMediaAssetsConfig

/**
 * Media assets a UGC agent falls back to when its own visualMediaAssets leave a field null. No
 * defaults are configured, so each field is null and the cover/background images are used.
 */
object UgcDefaults {
    private val defaults = VisualMediaAssetsConfig()

    fun get(): VisualMediaAssetsConfig = defaults
}
