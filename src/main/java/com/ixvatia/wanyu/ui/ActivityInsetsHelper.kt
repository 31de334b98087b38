package com.ixvatia.wanyu.ui

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Draws the activity edge to edge and pads its content by the navigation bar at the bottom. */
class ActivityInsetsHelper(private val activity: Activity) {
    fun setup() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val content = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
            insets
        }
    }
}
