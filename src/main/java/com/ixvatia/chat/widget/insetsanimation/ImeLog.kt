package com.ixvatia.chat.widget.insetsanimation

import timber.log.Timber

/** Logs a keyboard-animation message. */
internal fun String.logI() {
    Timber.tag("SoftInput").i(this)
}
