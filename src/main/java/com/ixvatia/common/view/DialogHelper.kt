/*
 * Builds and shows AlertDialogs in one call and returns the shown dialog, so callers can keep it
 * and dismiss it later. showDialog and showItemsDialog only forward to showConfirmDialog and
 * showListDialog with fixed choices. A null click listener still leaves a working button, because
 * AlertDialog buttons dismiss the dialog after any listener runs.
 */
package com.ixvatia.common.view

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialogs: a message, a positive button that runs positiveListener and a negative one
 * that only closes (or runs negativeListener).
 */
object DialogHelper {

    /**
     * With the defaults this shows the platform OK and Cancel labels, and no title when title is
     * null. When cancelable is false, Back or an outside tap does not close the dialog.
     * dismissListener runs on every close, whatever caused it.
     */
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

    /**
     * This is showConfirmDialog with only the message and onConfirm set, so it keeps the OK and
     * Cancel labels and stays cancelable.
     */
    fun showDialog(context: Context, @StringRes message: Int, onConfirm: DialogInterface.OnClickListener?): AlertDialog =
        showConfirmDialog(context, message, positiveListener = onConfirm)

    /**
     * Mind the argument order: the negative label comes before the positive callback, and the
     * positive label comes last. The negative button only closes.
     */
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

    /**
     * Unlike showConfirmDialog, the title here is a resource, and there is no dismiss listener or
     * cancelable switch, so AlertDialog's default of being cancelable holds.
     */
    fun showAlert(
        context: Context,
        @StringRes title: Int,
        message: CharSequence?,
        @StringRes positive: Int,
        positiveListener: DialogInterface.OnClickListener?,
        @StringRes negative: Int = android.R.string.cancel,
        negativeListener: DialogInterface.OnClickListener? = null,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, positiveListener)
        .setNegativeButton(negative, negativeListener)
        .show()

    /** One button that only closes, after [onOk]. */
    fun showTipDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes ok: Int,
        onOk: DialogInterface.OnClickListener?,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(ok, onOk)
        .show()

    /** The items of a string array; [onItem] gets the picked index. */
    fun showListDialog(
        context: Context,
        @ArrayRes items: Int,
        onItem: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setItems(items, onItem)
        .show()

    /** The given items; [onItem] gets the picked index. */
    fun showListDialog(
        context: Context,
        items: Array<out CharSequence>,
        onItem: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setItems(items, onItem)
        .show()

    /**
     * Shows the same dialog as the array overload of showListDialog.
     */
    fun showItemsDialog(
        context: Context,
        items: Array<out CharSequence>,
        onItem: DialogInterface.OnClickListener,
    ): AlertDialog = showListDialog(context, items, onItem)
}
