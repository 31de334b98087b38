package com.ixvatia.common.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short tip at the bottom of a page with one action (e.g. "log in"). */
object TipsHelper {
    fun showTips(parentView: View, content: String, actionTxt: String, actionCallback: () -> Unit) {
        Snackbar.make(parentView, content, Snackbar.LENGTH_LONG)
            .setAction(actionTxt) { actionCallback() }
            .show()
    }
}
