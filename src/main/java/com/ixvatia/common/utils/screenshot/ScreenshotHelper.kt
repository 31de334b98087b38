/*
 * Watches the media store while registered. On each change it reads the newest image; if that
 * image's path names a screenshot not handled before, it decodes the file and opens the share
 * sheet. The sheet's events are tracked with this helper's page and refer page. startListening and
 * stopListening register and remove the same observer.
 */
package com.ixvatia.common.utils.screenshot

import android.app.Activity
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import analytics.Analytics
import com.ixvatia.model.Page

/**
 * While a page listens, a new screenshot in the gallery opens the screenshot share sheet
 * ([ScreenshotSharePopupView]) over it; the sheet reports with the page and where it came from.
 */
class ScreenshotHelper(private val activity: Activity, private val page: Page, private val referPage: Page) {

    private var handledPath: String? = null

    /**
     * Runs on the main thread's looper, so the popup is created there.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val path = latestImagePath() ?: return
            if (!path.contains("screenshot", ignoreCase = true)) return
            // One screenshot can fire several change events; the last handled path keeps it from
            // opening the sheet twice.
            if (path == handledPath) return
            val bitmap = BitmapFactory.decodeFile(path) ?: return
            // Set only after the file decodes, so a file that fails to decode is tried again on
            // the next change.
            handledPath = path
            ScreenshotSharePopupView.createPopup(activity, bitmap, object : ShareAnalytics {
                override fun trackShown() = track("screenshot_share_exposure", null)
                override fun trackShare(channel: String) = track("screenshot_share_click", channel)
            })
        }
    }

    fun startListening() {
        activity.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun stopListening() {
        activity.contentResolver.unregisterContentObserver(observer)
    }

    /**
     * Newest image by date added; any query failure gives null.
     */
    private fun latestImagePath(): String? = runCatching {
        activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { if (it.moveToFirst()) it.getString(0) else null }
    }.getOrNull()

    private fun track(event: String, channel: String?) =
        Analytics.tracker.track(event, mapOf("page" to page.name, "refer_page" to referPage.name, "channel" to channel))
}
