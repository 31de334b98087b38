/*
 * Closes the full-screen activity when tapped, but drops taps on the same view that arrive within
 * delayMillis of its last accepted tap, tracked in the timestamp map from MermaidViewUtils.
 */
package com.ixvatia.mermaid.ui

import android.view.View
import com.ixvatia.mermaid.ui.view.MermaidViewUtils

/**
 * 关闭
 */
class CloseClickListener(
    private val delayMillis: Long,
    private val activity: MermaidFullScreenActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = android.os.SystemClock.uptimeMillis()
        val isValid = synchronized(MermaidViewUtils.clickTimestamps()) {
            val lastTime = MermaidViewUtils.clickTimestamps()[v] ?: 0L
            // With delayMillis 500 and a last accepted tap at 1000, a tap at 1300 is dropped and
            // one at 1600 is accepted.
            if (currentTime - lastTime >= delayMillis) {
                MermaidViewUtils.clickTimestamps()[v!!] = currentTime
                true
            } else {
                false
            }
        }
        if (isValid) {
            activity.finish()
        }
    }
}
