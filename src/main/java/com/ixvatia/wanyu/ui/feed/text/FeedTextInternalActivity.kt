/*
 * Shows a single text feed item in its own screen. initViews reads the item, referring page and
 * display flag from the extras, closes unless imageText has the FeedText type, then records the
 * referrer and adds FeedTextInternalFragment to flRoot. The feed-info and flag keys are private,
 * so callers have to build the intent through buildIntent or start. Unlike the short-video screen,
 * this activity does not override finish and sets no result.
 */
package com.ixvatia.wanyu.ui.feed.text

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.databinding.ActivityFeedTextInternalBinding
import com.ixvatia.wanyu.ui.feed.detail.AnalyticsPageHost
import timber.log.Timber

class FeedTextInternalActivity : CommBindActivity<ActivityFeedTextInternalBinding>(),
    AnalyticsPageHost {
    override fun shouldUseStatusBarView() = false

    @ColorRes
    override fun getStatusBarBackgroundColor() = com.ixvatia.common.R.color.page_bg_color_gray

    /**
     * Created with page feedText and an unknown referrer; initViews replaces the referrer once the
     * extras are read.
     */
    override var pageAnalytics: PageAnalytics = PageAnalytics(Page.feedText, Page.unknown)

    override fun initViews() {
        val feedInfo =
            intent.getSerializableExtra(KEY_FEED_INFO) as? FeedItem
        val fromPage =
            intent.getParcelableExtra<Parcelable>(KEY_REFER_PAGE) as? Page
                ?: Page.feed
        // Defaults to false when absent and is handed to the fragment unchanged.
        val onlyDisplayCurFeed = intent.getBooleanExtra(
            KEY_ONLY_DISPLAY_CUR_FEED, false
        )

        val feedDetail = feedInfo?.imageText
        // Because of the safe calls, a missing item or missing imageText reaches this comparison
        // instead of throwing.
        if (feedDetail?.type != FeedType.FeedText.value) {
            finish()
            return
        }
        pageAnalytics.updateReferPage(fromPage)
        val startLog = "FeedShortVideo FeedVideoInfoLayer startActivity>>>"
        if (startLog.isNotBlank()) {
            Timber.d(startLog)
        }
        // Only reached when the type check passed, so feedInfo is not null here.
        val fragment = FeedTextInternalFragment.newInstance(
            feedInfo,
            onlyDisplayCurFeed
        )
        supportFragmentManager
            .beginTransaction()
            .add(R.id.flRoot, fragment)
            .commit()
    }

    companion object {
        private const val KEY_FEED_INFO = "key_feed_info"
        const val KEY_REFER_PAGE = "key_refer_page"
        private const val KEY_ONLY_DISPLAY_CUR_FEED = "key_only_display_cur_feed"

        fun buildIntent(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            onlyDisplayCurFeed: Boolean = false
        ) = Intent(
            context,
            FeedTextInternalActivity::class.java
        ).apply {
            putExtra(KEY_FEED_INFO, feedItem)
            // The cast picks the Parcelable overload that initViews reads back with
            // getParcelableExtra.
            putExtra(KEY_REFER_PAGE, referPage as Parcelable)
            putExtra(KEY_ONLY_DISPLAY_CUR_FEED, onlyDisplayCurFeed)
        }

        fun start(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            onlyDisplayCurFeed: Boolean = false
        ) {
            context.startActivity(
                buildIntent(context, feedItem, referPage, onlyDisplayCurFeed)
            )
        }
    }
}
