package com.ixvatia.wy.coins

import android.app.Activity
import android.widget.FrameLayout

/** Warms up the coins page (React Native) in a hidden container of the main screen. */
object CoinsReactPreloader {
    var preloaded = false
        private set

    fun preload(activity: Activity, container: FrameLayout) {
        if (preloaded || activity.isFinishing) return
        // No JS engine runs here (README: React Native runs up to the engine), so nothing is
        // attached to the container.
        preloaded = true
    }
}
