package bridge

import com.ixvatia.utils.KeyValueStore

/** Chat font size multiple (0.8, 1.0, 1.2, 1.4), kept locally. */
class BridgeHost private constructor() {
    fun getFontSizeMultiple(): Float = KeyValueStore.getDefault().getString(KEY)?.toFloatOrNull() ?: 1.0f

    fun setFontSizeMultiple(multiple: Float) = KeyValueStore.getDefault().putString(KEY, multiple.toString())

    companion object {
        private const val KEY = "chat_font_size_multiple"
        val instance = BridgeHost()
    }
}
