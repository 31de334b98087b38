/*
 * Turns a string resource into clickable spans. Each 《…》 run becomes one link, numbered in order,
 * or the whole text is a single link when there is none. Clicks reach the LinkClickListener with
 * the link text, brackets included, and its index.
 */
package uikit

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Receives the clicked link's text and its 0-based position.
 */
interface LinkClickListener {
    fun onLinkClick(text: String, index: Int)
}

/** Makes the 《…》 parts of a text clickable links (numbered from 0); a text without any is one link. */
object LinkTextUtils {
    /**
     * Matches a 《 up to the next 》 with no 》 in between, so two bracketed parts are never merged
     * into one link.
     */
    private val LINK = Regex("《[^》]*》")

    fun setClickableText(view: TextView, @StringRes resId: Int, color: Int, listener: LinkClickListener) {
        val text = view.context.getString(resId)
        // Example: "Agree to 《Terms》 and 《Privacy》" gives two ranges, with indices 0 and 1.
        val ranges = LINK.findAll(text).map { it.range }.toList().ifEmpty { listOf(text.indices) }
        val spannable = SpannableString(text)
        // IntRange.last is inclusive, so each span ends at last + 1.
        ranges.forEachIndexed { index, range ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onLinkClick(text.substring(range), index)
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spannable
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
