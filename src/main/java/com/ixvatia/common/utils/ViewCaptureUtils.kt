package com.ixvatia.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws a laid-out view into a bitmap of its size; null when it has no size or memory runs out. */
object ViewCaptureUtils {
    @JvmStatic
    fun viewToBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    @JvmStatic
    fun capture(view: View): Bitmap? = viewToBitmap(view)
}
