/*
 * Sets a view's visibility: GONE frees its layout space, while INVISIBLE keeps it.
 */
package common

import android.view.View

object ViewUtils {
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}
