package com.ixvatia.common.view

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialogs: a message, a positive button that runs positiveListener and a negative one
 * that only closes (or runs negativeListener).
 */
object DialogHelper {

    fun showConfirmDialog(
        context: Context,
        @StringRes message: Int,
        title: CharSequence? = null,
        @StringRes positive: Int = android.R.string.ok,
        positiveListener: DialogInterface.OnClickListener? = null,
        @StringRes negative: Int = android.R.string.cancel,
        negativeListener: DialogInterface.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, positiveListener)
        .setNegativeButton(negative, negativeListener)
        .setOnDismissListener(dismissListener)
        .setCancelable(cancelable)
        .show()

    fun showDialog(context: Context, @StringRes message: Int, onConfirm: DialogInterface.OnClickListener?): AlertDialog =
        showConfirmDialog(context, message, positiveListener = onConfirm)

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
