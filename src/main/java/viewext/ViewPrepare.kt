package viewext

import android.view.View

/** Makes a view that is only an icon take taps and focus like a button. */
fun View.prepareView() {
    isClickable = true
    isFocusable = true
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
