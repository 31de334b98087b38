/*
 * After a 600 ms per-view debounce, records a share tap, builds the share popup with a
 * ShareCallback and the activity's watermark flag, stores it on the activity and shows it.
 */
package com.ixvatia.feed.ui.textimage

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.base.R
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.feed.view.FeedGraphicSharePopupView
import com.ixvatia.model.feed.FeedBaseBean
import com.lxj.xpopup.XPopup

class ShareClickListener(
    private val target: View,
    private val bean: FeedBaseBean,
    private val activity: FeedBaseActivity<*>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = target.getTag(R.id.id_tag_click)
        val dur = 600L
        if (time == null || SystemClock.elapsedRealtime() - time.toString().toLong() > dur) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

            FeedActionTracker.record(bean.cardId, CardRealAction.share)

            // Stored on the activity so handleShareResult can reach the popup;
            // ShareCallback.prepareShareData sets it again when a channel is picked.
            activity.sharePopup =
                FeedGraphicSharePopupView(
                    activity,
                    bean,
                    null,
                    activity.analytics.getShareInfo(),
                    ShareCallback(activity, bean), activity.isWatermarkEnabled
                )
            // The popup is destroyed when dismissed, so handleShareResult checks isShow before
            // sharing through it.
            XPopup.Builder(activity)
                .navigationBarColor(ColorUtils.getColor(com.ixvatia.share.R.color.share_bottom_pop_bg))
                .isDestroyOnDismiss(true)
                .asCustom(activity.sharePopup)
                .show()
        }
    }

}
