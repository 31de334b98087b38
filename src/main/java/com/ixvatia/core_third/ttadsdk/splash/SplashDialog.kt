/*
 * Shows the splash ad over the current activity in a full-screen, white, non-cancelable dialog.
 */
package com.ixvatia.core_third.ttadsdk.splash

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Full-screen dialog whose container holds the hot-start splash ad.
 */
class SplashDialog(activity: Activity) : Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen) {
    /**
     * This view fills the whole dialog; callers put the ad view into it through getContainer.
     */
    private val container = FrameLayout(activity)

    init {
        setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // The back key does not dismiss the dialog, so closing it is left to the caller.
        setCancelable(false)
    }

    fun getContainer(): ViewGroup = container
}
