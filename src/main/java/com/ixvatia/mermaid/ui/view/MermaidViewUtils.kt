package com.ixvatia.mermaid.ui.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import java.util.WeakHashMap

/** Click throttling and the spinning "saving" icon of the diagram views. */
object MermaidViewUtils {
    private val timestamps = WeakHashMap<View, Long>()

    /** Last accepted click time per view; callers synchronize on it. */
    @JvmStatic
    fun clickTimestamps(): MutableMap<View, Long> = timestamps

    /** Spins [view] around its centre, one turn per [durationMs], until [stopAnimation]. */
    @JvmStatic
    fun startAnimation(view: View, durationMs: Long) {
        val spin = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = durationMs
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        view.startAnimation(spin)
    }

    @JvmStatic
    fun stopAnimation(view: View) {
        view.clearAnimation()
    }
}

/** The same helpers under the names MermaidViewerView uses. */
object ViewUtils {
    /** True when [view] was not clicked within the last [intervalMs]; records this click. */
    @JvmStatic
    fun canClick(view: View, intervalMs: Long): Boolean {
        val map = MermaidViewUtils.clickTimestamps()
        synchronized(map) {
            val now = System.currentTimeMillis()
            val last = map[view] ?: 0L
            if (now - last < intervalMs) return false
            map[view] = now
            return true
        }
    }

    @JvmStatic
    fun spin(view: View, durationMs: Int) = MermaidViewUtils.startAnimation(view, durationMs.toLong())

    @JvmStatic
    fun stopSpin(view: View) = MermaidViewUtils.stopAnimation(view)
}
