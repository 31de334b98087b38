package com.ixvatia.common.extfun

import toast.ToastHelper

/** Shows this text as a toast; null or blank text shows nothing. */
fun String?.showToast() {
    if (!this.isNullOrBlank()) ToastHelper.show(this)
}

@JvmName("showToastMessage")
fun showToast(msg: String?) = msg.showToast()

/** Shows a server error message; with no message the code is shown instead. */
fun showErrorToast(msg: String?, code: Int?) {
    (if (msg.isNullOrBlank()) code?.let { "($it)" } else msg).showToast()
}
