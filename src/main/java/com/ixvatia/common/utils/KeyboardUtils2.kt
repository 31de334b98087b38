/*
 * Shows or hides the soft keyboard for a view, and does nothing for null.
 */
package com.ixvatia.common.utils

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

/** Soft keyboard for one view. */
object KeyboardUtils2 {
    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        // Focus first, so the keyboard opens for this view.
        view.requestFocus()
        KeyboardUtils.showSoftInput(view)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        KeyboardUtils.hideSoftInput(view)
    }
}
