package com.ixvatia.common.utils

import android.content.Context
import timber.log.Timber

/** Logs how long an image took to load, and whether it failed, per scene. */
object ImageLoadTracker {
    fun track(success: Boolean, error: String?, url: String?, cost: Long, scene: ImageLoader.ImageScene) =
        Timber.d("image %s %s in %d ms (%s)%s", url, if (success) "loaded" else "failed", cost, scene, error?.let { ": $it" } ?: "")

    fun trackSuccess(url: String?, context: Context, cost: Long, scene: ImageLoader.ImageScene) = track(true, null, url, cost, scene)
}
