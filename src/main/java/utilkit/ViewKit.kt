/*
 * hide uses GONE, so the view takes no layout space; logException sends throwables to Timber's
 * error log.
 */
package utilkit

import android.view.View
import timber.log.Timber

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun logException(e: Throwable) {
    Timber.e(e)
}
