package com.ixvatia.wanyu.ui

import android.app.Activity
import android.graphics.Color
import android.os.Build

/** Lets a page draw behind a transparent navigation bar (its insets are applied by the page). */
class ActivityInsetsHelper(private val activity: Activity) {
    fun setup() {
        val window = activity.window ?: return
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.isNavigationBarContrastEnforced = false
    }
}
