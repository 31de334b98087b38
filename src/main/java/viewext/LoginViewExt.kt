package viewext

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import ext.TextWatchers

// View helpers of the phone-entry page.

fun View.gone() {
    visibility = View.GONE
}

/** Shows the whole text ellipsized at the end instead of scrolling it. */
fun TextView.hideMarquee() {
    ellipsize = TextUtils.TruncateAt.END
    isSelected = false
}

object TextWatcherUtils {
    /** Runs [block] with the new text after each edit of [view]. */
    fun onTextChanged(view: TextView, block: (String) -> Unit) = TextWatchers.afterTextChanged(view, block)
}

fun View.visible() {
    visibility = View.VISIBLE
}
