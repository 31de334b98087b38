package com.ixvatia.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import java.util.concurrent.FutureTask

/**
 * Captures a view into a bitmap; a WebView is drawn at its whole content height (not only the
 * visible part), on a white ground. Views (a WebView above all) may only be touched on the main
 * thread: called from another thread, the drawing runs on the main thread and the caller waits.
 */
object WebViewCapture {
    @JvmStatic
    fun capture(view: View): Bitmap? {
        if (Looper.myLooper() == Looper.getMainLooper()) return draw(view)
        val task = FutureTask { draw(view) }
        Handler(Looper.getMainLooper()).post(task)
        return task.get()
    }

    private fun draw(view: View): Bitmap? {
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
