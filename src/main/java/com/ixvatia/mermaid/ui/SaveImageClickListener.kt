/*
 * Handles the full-screen save button. After the same per-view tap throttle the close button uses,
 * it logs a save event and swaps the download icon for an animated loading drawable. It then
 * renders the activity's mermaidCode and theme to a bitmap and saves it. The save callback
 * restores the normal icon on the UI thread, whether or not saving succeeded.
 */
package com.ixvatia.mermaid.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.ixvatia.mermaid.R
import com.ixvatia.mermaid.event.MermaidEvent
import com.ixvatia.mermaid.event.MermaidSourceType
import com.ixvatia.mermaid.ui.view.MermaidViewUtils
import com.ixvatia.mermaid.ui.view.MermaidWebView
import common.AppUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 保存图片 防抖
 */
class SaveImageClickListener(
    private val delayMillis: Long,
    private val activity: MermaidFullScreenActivity,
): View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = android.os.SystemClock.uptimeMillis()
        // Locks the shared timestamp map so the read and update of a view's last tap time happen
        // together. A first tap reads 0 and passes once uptime exceeds delayMillis.
        val isValid = synchronized(MermaidViewUtils.clickTimestamps()) {
            val lastTime = MermaidViewUtils.clickTimestamps()[v] ?: 0L
            if (currentTime - lastTime >= delayMillis) {
                MermaidViewUtils.clickTimestamps()[v!!] = currentTime
                true
            } else {
                false
            }
        }

        if (isValid) {
            // 埋点
            MermaidEvent.sendClickSaveImage(
                mapOf(
                    "source" to MermaidSourceType.FULLSCREEN.source,
                    "turn_id" to (activity.turnId ?: ""),
                    "sentence_id" to (activity.sentenceId ?: ""),
                )
            )
            // A new MainScope is created on each accepted tap, so the icon updates run on the main
            // dispatcher.
            MainScope().launch {
                // 动画
                activity.binding?.downloadIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.mermaid_download_loading
                    )
                )
                activity.binding?.downloadIcon?.let { MermaidViewUtils.startAnimation(it, 800L) }
                // Captures from the activity's stored code and theme string, not from the
                // on-screen web view.
                val bitmap = MermaidWebView.captureToPng(activity, activity.mermaidCode, activity.theme)
                AppUtils.saveBitmap(
                    activity,
                    bitmap
                ) { success ->
                    activity.runOnUiThread {
                        activity.binding?.downloadIcon?.let { MermaidViewUtils.stopAnimation(it) }
                        activity.binding?.downloadIcon?.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_markdown_download
                            )
                        )
                    }
                }
            }
        }
    }
}
