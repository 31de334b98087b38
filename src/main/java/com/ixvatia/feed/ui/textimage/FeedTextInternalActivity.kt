/*
 * Shows the detail screen for one feed item. It reads the item, the source page and a display flag
 * from the launching Intent, then mounts a matching fragment into the root container. The
 * companion's buildIntent writes the same three extras that initData reads back, so their keys and
 * types must stay in step. If the item is missing or its base type is not in the supported list,
 * the activity finishes without showing anything. Back presses go to the mounted fragment first,
 * and the screenshot listener runs only while the activity is resumed.
 */
package com.ixvatia.feed.ui.textimage

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.ixvatia.base.mvvm.BaseBindFragment
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.utils.screenshot.ScreenshotHelper
import com.ixvatia.feed.R
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ActivityFeedTextInternalBinding
import com.ixvatia.feed.ui.detail.FeedDetailHost
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import timber.log.Timber
import tracker.TrackerManager

class FeedTextInternalActivity : CommBindActivity<ActivityFeedTextInternalBinding>(),
    FeedDetailHost {
    /**
     * Built with an unknown source page; initData replaces it through updateReferPage once the
     * item is accepted.
     */
    override val pageTracker: FeedAnalytics = FeedAnalytics(Page.feedText, Page.unknown)
    private val supportedFeedTypes: List<FeedType> = FeedCommonData.feedInternalSupperFeedTypeList

    /**
     * 当前顶部的fragment
     */
    var currentFragment: BaseBindFragment<*>? = null

    /**
     * 当前的来源页面
     */
    var referPage: Page = Page.unknown
    /**
     * Lazy, so it captures whatever referPage holds at its first use in onResume or onPause, not
     * when the activity is constructed.
     */
    private val screenshotHelper by lazy { ScreenshotHelper(this, Page.feedText, referPage) }

    override fun initData() {
        val item = intent.getSerializableExtra("key_feed_info") as? FeedItem
        val baseItem = item?.feedBaseBean
        // A missing extra, or one that is not a Page, falls back to Page.feed.
        referPage = intent.getParcelableExtra<Parcelable>(referPageKey) as? Page ?: Page.feed
        val onlyDisplayCurFeed = intent.getBooleanExtra("key_only_display_cur_feed", false)
        // The item is accepted only when it and its base bean exist and the base bean's type
        // equals the value of one of the supported feed types; every other path reaches finish
        // below.
        if(item != null && baseItem != null){
            supportedFeedTypes.forEach {
                if(baseItem.type == it.value){
                    pageTracker.updateReferPage(referPage)
                    Timber.d("FeedShortVideo FeedVideoInfoLayer startActivity>>>")
                    // The fragment is chosen by the item's own type, not the base bean's type
                    // matched above: FeedCardV2 or FeedCardV3 gets the card detail fragment, and
                    // anything else gets the text fragment with the display flag.
                    currentFragment = if (item.type == FeedType.FeedCardV3.value
                        || item.type == FeedType.FeedCardV2.value
                        ) {
                        FeedCardDetailFragment.newInstance(item,true)
                    } else {
                        FeedTextInternalFragment.create(item, onlyDisplayCurFeed)
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.flRoot, currentFragment!!)
                    transaction.commit()
                    // Returning here skips finish; without it the activity would close right after
                    // adding the fragment.
                    return
                }
            }
        }
        finish()
    }

    override fun getStatusBarColor() = com.ixvatia.common.R.color.page_bg_color_gray

    override fun isStatusBarViewVisible() = false

    override fun onBackPressed() {
        // The fragment gets the first chance to consume the press; the activity goes back only
        // when it returns false or no fragment is set.
        if (currentFragment?.handleBackPressedInChild() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stopped on every pause, so the helper listens only between onResume and onPause.
        screenshotHelper.stopListening()
    }

    override fun onResume() {
        super.onResume()
        screenshotHelper.startListening()
    }

    companion object Launcher {
        const val referPageKey = "key_refer_page"
        fun buildIntent(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            onlyDisplayCurFeed: Boolean
        ): Intent {
            val intent = Intent(context, FeedTextInternalActivity::class.java)
            intent.putExtra("key_feed_info", feedItem)
            // The cast selects the Parcelable overload of putExtra, which matches the
            // getParcelableExtra read in initData.
            intent.putExtra(referPageKey, referPage as Parcelable)
            intent.putExtra("key_only_display_cur_feed", onlyDisplayCurFeed)
            return intent
        }

        /**
         * @param feedItem 当前消息数据
         * @param   referPage 跳转来源
         */
        fun start(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            onlyDisplayCurFeed: Boolean = false
        ) {
            // Card types record a launch_page trace with has_preload false before the activity
            // starts; if findTrace returns null, the trace is skipped and the launch still
            // happens.
            if(feedItem.type == FeedType.FeedCardV2.value || feedItem.type == FeedType.FeedCardV3.value){
                val cardId = feedItem.cardId
                TrackerManager.findTrace("com.ixvatia.wenxiaobai.feed_detail")?.track(
                    "1", "launch_page",
                    mapOf(
                        "feed_id" to cardId,
                        "has_preload" to false,
                        "feed_type" to feedItem.type,
                    )
                )
            }
            context.startActivity(buildIntent(context, feedItem, referPage, onlyDisplayCurFeed))
        }
    }
}
