/*
 * Shows an interest detail as a dimmed, draggable popup over an otherwise empty activity whose
 * lifetime follows the popup. start packs the interest id and source page into a bundle and
 * launches with no transition. initData reads the bundle back, creates the tracker, shows
 * InterestingContentPop and reports the show. Dismissing the popup reports the dismiss and
 * finishes the activity.
 */
package com.ixvatia.feed.ui.interesting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.feed.analytics.FeedTracker
import com.ixvatia.model.Page
import timber.log.Timber
import ext.DpUtils

class InterestingTranslucentActivity : InterestingActivity() {

    /**
     * Created in initData only once the arguments are present, from Page.chat, Page.interest and
     * the interest id.
     */
    private var analytics: FeedTracker? = null

    /**
     * Limits the dismiss report and finish to one run even if onDismiss fires again.
     */
    private var isPopupDismissed = false

    override fun initData() {
        val args = intent?.getBundleExtra("key_args_baike")
        // Without the argument bundle the activity logs and finishes at once, so no tracker or
        // popup is created.
        if (args == null) {
            if ("args 没有 兴趣词id".isNotBlank()) {
                Timber.d("args 没有 兴趣词id")
            }
            finish()
            return
        }
        // A missing id becomes an empty string rather than aborting.
        val interestingId = args.getString("args_baike_id") ?: ""
        analytics = FeedTracker(Page.chat, Page.interest, interestingId)
        // The popup closes on an outside touch and may grow to the app screen height minus 5dp.
        XPopup.Builder(this)
            .hasShadowBg(true)
            .shadowBgColor(Color.parseColor("#80000000"))
            .isDestroyOnDismiss(true)
            .navigationBarColor(Color.WHITE)
            .dismissOnTouchOutside(true)
            .isViewMode(true)
            .maxHeight(ScreenUtils.getAppScreenHeight() - DpUtils.dp2px(5))
            .setPopupCallback(object : SimpleCallback() {
                override fun onDrag(
                    popupView: BasePopupView?,
                    offset: Int,
                    touchY: Float,
                    isInScrollPageBottom: Boolean,
                ) {
                    // While the popup is dragged, the content fragment's feed is put into its
                    // refreshing state.
                    super.onDrag(popupView, offset, touchY, isInScrollPageBottom)
                    (popupView as? InterestingContentPop)
                        ?.interestingFragment?.setFeedRefreshing()
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    if (!isPopupDismissed) {
                        isPopupDismissed = true
                        analytics?.reportDismiss()
                        this@InterestingTranslucentActivity.finish()
                    }
                }
            })
            .asCustom(
                InterestingContentPop(
                    this,
                    args
                )
            )
            .show()
        analytics?.reportShow()
    }

    companion object {
        fun start(context: Context, id: String, referPage: Page = Page.chat) {
            val intent = Intent(context, InterestingTranslucentActivity::class.java)
            val bundle = Bundle().apply {
                putString("args_baike_id", id)
                putString("args_from_type", referPage.name)
            }
            intent.putExtra("key_args_baike", bundle)
            // The transition override runs only when the caller is an Activity; enter and exit
            // both use the same no-animation resource.
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                com.ixvatia.router.R.anim.enter_exit_no_animation,
                com.ixvatia.router.R.anim.enter_exit_no_animation
            )
        }
    }
}
