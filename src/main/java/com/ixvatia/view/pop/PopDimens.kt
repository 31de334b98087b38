package com.ixvatia.view.pop

import ext.DpUtils

/** Sizes shared by the bottom popups. */
object PopDimens {
    /** Top corner radius of a bottom popup, in px. */
    val cornerRadius: Float get() = DpUtils.dp2px(16).toFloat()
}
