package com.ixvatia.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.webkit.WebView

/**
 * Captures a view into a bitmap; a WebView is drawn at its whole content height (not only the
 * visible part), on a white ground.
 */
object WebViewCapture {
    @JvmStatic
    fun capture(view: View): Bitmap? {
        val width = view.width.takeIf { it > 0 } ?: view.measuredWidth
        var height = view.height.takeIf { it > 0 } ?: view.measuredHeight
        if (view is WebView) {
            val content = (view.contentHeight * view.resources.displayMetrics.density).toInt()
            if (content > height) height = content
        }
        if (width <= 0 || height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            bitmap
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
