package ext

import android.view.View

/** Sets the same [horizontal] padding left and right and the same [vertical] padding top and bottom (px). */
fun View.setPaddingHorizontalVertical(horizontal: Int, vertical: Int) {
    setPadding(horizontal, vertical, horizontal, vertical)
}
