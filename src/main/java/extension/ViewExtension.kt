/*
 * Adds a dp-to-px property rounded to the nearest pixel, plus view setters for size and for
 * visible-or-gone.
 */
package extension

import android.content.res.Resources
import android.view.View

/** dp to px by the system display density. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Does nothing until the view has layout params.
 */
fun View.setSize(width: Int, height: Int) {
    val lp = layoutParams ?: return
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
