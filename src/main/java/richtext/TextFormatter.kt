package richtext

import androidx.core.text.HtmlCompat

/** Config texts that may carry simple HTML (bold, colour, line breaks) to displayable text. */
object TextFormatter {
    @JvmStatic
    fun format(text: String?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        return if (text.contains('<')) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else text
    }
}
