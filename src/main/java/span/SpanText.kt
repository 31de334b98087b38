package span

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

interface OnSpanClickListener {
    fun onSpanClick(str: String, pos: Int)
}

/**
 * Shows the string [resId] with its 《…》 parts (the whole text when it has none) in [color] and
 * clickable; a click reports the part and its index.
 */
fun TextView.spanText(@StringRes resId: Int, color: Int, listener: OnSpanClickListener) {
    val text = context.getString(resId)
    val spannable = SpannableString(text)
    val parts = Regex("《[^》]*》").findAll(text).map { it.range }.toList().ifEmpty { listOf(text.indices) }
    parts.forEachIndexed { index, range ->
        val part = text.substring(range.first, range.last + 1)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onSpanClick(part, index)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
}
