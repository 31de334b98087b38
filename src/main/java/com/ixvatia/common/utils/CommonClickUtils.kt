/*
 * Keeps one shared click time and gives a short vibration. The feedback methods, under whichever
 * name, all record the time and then vibrate.
 */
package com.ixvatia.common.utils

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import com.blankj.utilcode.util.Utils

/**
 * Click feedback (a short vibration) and the time of the last click.
 */
object CommonClickUtils {
    private const val DEFAULT_FEEDBACK_MS = 20L

    /**
     * Volatile, so a click recorded on one thread is seen by checks on another. Writes go only
     * through updateClickTime.
     */
    @Volatile
    var lastClickTime: Long = 0L
        private set

    /** Records the click time; [isFastClick] compares against it. */
    @JvmStatic
    fun updateClickTime() {
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * elapsedRealtime counts from boot and ignores wall-clock changes. For example, with the last
     * click at 1000 ms, now at 1400 ms and the default 600: 400 < 600, so the result is true.
     */
    @JvmStatic
    fun isFastClick(interval: Long = 600L): Boolean =
        SystemClock.elapsedRealtime() - lastClickTime < interval

    @JvmStatic
    @JvmOverloads
    fun performClickFeedback(durationMs: Long = DEFAULT_FEEDBACK_MS) {
        // The time is stored before vibrating, so a failed vibration still counts as a click.
        updateClickTime()
        vibrate(durationMs)
    }

    @JvmStatic
    fun performClickFeedback(durationMs: Int) = performClickFeedback(durationMs.toLong())

    @JvmStatic
    fun clickFeedback() = performClickFeedback()

    @JvmStatic
    fun onClick() = performClickFeedback()

    @JvmStatic
    fun markClick() = performClickFeedback()

    @JvmStatic
    fun recordClick() = performClickFeedback()

    @JvmStatic
    fun vibrate(durationMs: Int) = vibrate(durationMs.toLong())

    @JvmStatic
    fun vibrate(durationMs: Long) {
        try {
            val vibrator = Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            if (!vibrator.hasVibrator()) return
            // VibrationEffect exists from API 26; older systems take the plain duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(durationMs)
            }
        } catch (e: Exception) {
            // no permission or no vibrator: feedback is optional
        }
    }
}
