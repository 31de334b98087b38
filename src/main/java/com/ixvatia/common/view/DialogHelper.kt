package com.ixvatia.common.view

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Alert dialogs with a title, a message and two buttons. */
object DialogHelper {
    fun showAlertDialog(
        context: Context,
        title: String,
        message: String,
        @StringRes negativeText: Int,
        onPositive: (DialogInterface, Int) -> Unit,
        @StringRes positiveText: Int
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText, null)
        .setPositiveButton(positiveText) { dialog, which -> onPositive(dialog, which) }
        .show()
}
