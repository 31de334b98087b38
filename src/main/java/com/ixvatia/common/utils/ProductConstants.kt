package com.ixvatia.common.utils

import com.blankj.utilcode.util.AppUtils

/** This product's name as the server's per-product lists (e.g. the tips block list) name it: the package name. */
object ProductConstants {
    fun get(): String = AppUtils.getAppPackageName()
}
