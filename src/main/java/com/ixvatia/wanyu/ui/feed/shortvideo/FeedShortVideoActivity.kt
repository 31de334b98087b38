/*
 * Opens a full-screen short-video player for one FeedItem and hands back the video the user ended
 * on. buildIntent writes three extras under the companion keys, and initViews reads them back.
 * initViews gives up if the item has no video; otherwise it records the referring page in
 * pageAnalytics and adds FeedShortVideoFragment to flRoot. The fragment reference is kept so
 * finish can ask it for the current video bean and return that bean as the activity result before
 * closing.
 */
package com.ixvatia.wanyu.ui.feed.shortvideo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.databinding.ActivityFeedShortVideoBinding
import com.ixvatia.wanyu.ui.feed.detail.AnalyticsPageHost
import timber.log.Timber

class FeedShortVideoActivity :
    CommBindActivity<ActivityFeedShortVideoBinding>(),
    AnalyticsPageHost {

    /**
     * Null until initViews adds the fragment, and it stays null when initViews finishes early, so
     * finish then sets no result.
     */
    var fragment: FeedShortVideoFragment? = null

    override fun initViews() {
        val feedPlaySource =
            intent.getSerializableExtra(KEY_FEED_DETAIL) as? FeedItem
        // A missing extra, or one that is not a Page, falls back to Page.feed.
        val fromPage =
            intent.getParcelableExtra<Parcelable>(KEY_REFER_PAGE) as? Page
                ?: Page.feed
        val loadMore = intent.getBooleanExtra(KEY_NEED_LOAD_MORE_VIDEO, false)

        val feedDetail = feedPlaySource?.video
        // Without a video there is nothing to play, so the activity closes before any fragment
        // exists.
        if (feedDetail == null) {
            finish()
            return
        }
        // Replaces the Page.unknown referrer that pageAnalytics was created with.
        pageAnalytics.updateReferPage(fromPage)
        val startLog = "FeedShortVideo FeedVideoInfoLayer startActivity>>>${feedDetail.playTime}"
        if (startLog.isNotBlank()) {
            Timber.a(startLog)
        }
        fragment = FeedShortVideoFragment.newInstance(
            feedPlaySource,
            loadMore
        )
        supportFragmentManager
            .beginTransaction()
            .add(R.id.flRoot, fragment!!)
            .commit()
    }

    override fun shouldShowStatusView() = false

    override fun shouldUseStatusBarView() = false

    @ColorRes
    override fun getStatusBarBackgroundColor() = com.ixvatia.common.R.color.black

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    /**
     * The result carries the bean the fragment reports as current, which can differ from the one
     * passed in once the user has scrolled. Any exception is caught so that super.finish always
     * runs.
     */
    override fun finish() {
        try {
            fragment?.currentVideoBean()?.let {
                val finishLog = "FeedShortVideo FeedVideoInfoLayer finish>>>${it.playTime}"
                if (finishLog.isNotBlank()) {
                    Timber.a(finishLog)
                }
                val result = Intent()
                result.putExtra(KEY_FEED_DETAIL, it)
                setResult(1005, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    companion object {
        const val KEY_FEED_DETAIL = "key_feed_detail"
        const val KEY_REFER_PAGE = "key_refer_page"
        const val KEY_NEED_LOAD_MORE_VIDEO = "key_need_load_more_video"

        fun buildIntent(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            needLoadMoreVideo: Boolean = false
        ) = Intent(
            context,
            FeedShortVideoActivity::class.java
        ).apply {
            putExtra(KEY_FEED_DETAIL, feedItem)
            // The cast selects the Parcelable overload, which matches getParcelableExtra in
            // initViews; the FeedItem itself is read back with getSerializableExtra.
            putExtra(KEY_REFER_PAGE, referPage as Parcelable)
            putExtra(KEY_NEED_LOAD_MORE_VIDEO, needLoadMoreVideo)
        }

        fun start(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            needLoadMoreVideo: Boolean = false
        ) {
            // startActivity delivers no result, so a caller that needs the bean returned by finish
            // must launch buildIntent for a result instead.
            context.startActivity(
                buildIntent(
                    context,
                    feedItem,
                    referPage,
                    needLoadMoreVideo
                )
            )
        }
    }

    override var pageAnalytics: PageAnalytics = PageAnalytics(referPage = Page.unknown)
}
