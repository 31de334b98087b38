package com.ixvatia.common.utils

import android.os.Build

/** Device quirks. */
object DeviceCompat {
    /** Models whose WebView draws wrongly on a hardware layer. */
    private val hardwareLayerBlackList = setOf<String>()

    @JvmStatic
    fun isHardwareLayerDisabled(): Boolean = hardwareLayerBlackList.contains(Build.MODEL)
}
