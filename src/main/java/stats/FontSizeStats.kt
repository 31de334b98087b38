package stats

import timber.log.Timber

/** Analytics of the font size page: which size was picked. */
class FontSizeStats private constructor() {
    private fun report(size: String) = Timber.d("font_size_select size=%s", size)
    fun reportFontSizeSmall() = report("small")
    fun reportFontSizeStandard() = report("standard")
    fun reportFontSizeLarge() = report("large")
    fun reportFontSizeExtraLarge() = report("extra_large")

    companion object {
        val instance = FontSizeStats()
    }
}
