/*
 * Bridges the share popup to the activity: it supplies a cached screenshot, routes dislike and
 * report to the activity, and turns a chosen channel into a shareCard request.
 */
package com.ixvatia.feed.ui.textimage

import android.graphics.Bitmap
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.feed.network.data.CardShareData
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.feed.FeedBaseBean

class ShareCallback(
    private val activity: FeedBaseActivity<*>,
    private val bean: FeedBaseBean,
) : FeedGraphicSharePopupView.ShareCallback {

    override fun canSaveDirectly() = false

    override suspend fun renderBitmap(): Bitmap? {
        // 只截一次
        if (activity.captureView != null && activity.shareBitmap == null) {
            activity.shareBitmap = ViewCaptureUtils.capture(activity.captureView!!)
        }
        // A mutable copy is returned, so the cached bitmap, recycled in onDestroy, is never handed
        // out itself.
        return activity.shareBitmap?.copy(activity.shareBitmap!!.config!!, true)
    }

    override fun onDislike() = activity.dislike(bean)

    override fun prepareShareData(cardId: String, popView : FeedGraphicSharePopupView, shareChannel: String): CardShareData? {
        activity.sharePopup = popView
        activity.viewModel.shareCard(cardId, shareChannel = shareChannel)
        // Null: the share itself runs in handleShareResult once shareState reports Success.
        return null
    }

    override fun onReport() = activity.showReportDialog(bean)

}
