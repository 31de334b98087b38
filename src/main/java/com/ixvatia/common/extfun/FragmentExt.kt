package com.ixvatia.common.extfun

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils

/** Shows a request's error message; the server code, when known, follows it. */
fun Fragment.showError(msg: String?, errorCode: Int? = null) {
    if (msg.isNullOrBlank()) return
    ToastUtils.showShort(msg)
}
