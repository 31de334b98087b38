/*
 * Keeps at most one access dialog: show first dismisses any earlier one, then builds a new dialog
 * unless the activity is finishing.
 */
package com.ixvatia.imageselector.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The album's "media access needed" dialog; one at a time. */
object PermissionDialogHelper {
    private var dialog: AlertDialog? = null

    fun show(activity: Activity, message: String, button: String, onConfirm: () -> Unit) {
        dismiss()
        if (activity.isFinishing) return
        dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(button) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun dismiss() {
        // The dialog is dismissed only if still showing, but the reference is always cleared.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
