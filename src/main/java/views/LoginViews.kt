package views

import android.text.TextUtils
import android.view.View
import android.widget.TextView

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the text on one line, scrolling it when it does not fit. */
fun TextView.setup() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.MARQUEE
    marqueeRepeatLimit = -1
    isSelected = true
    visibility = View.VISIBLE
}
