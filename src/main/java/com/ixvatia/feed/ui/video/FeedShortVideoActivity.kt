/*
 * Shows one feed item's video full screen by adding FeedShortVideoFragment into flRoot. It
 * finishes at once when the intent carries no item or the item has no video. On finish it returns
 * the fragment's current video bean with result code 1005, so the caller can read the updated play
 * state. The companion builds and launches the intent with the same extra keys that initData
 * reads.
 */
package com.ixvatia.feed.ui.video

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ActivityFeedShortVideoBinding
import com.ixvatia.feed.ui.detail.FeedDetailHost
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import timber.log.Timber

class FeedShortVideoActivity :
    CommBindActivity<ActivityFeedShortVideoBinding>(),
    FeedDetailHost {
    /**
     * Starts with an unknown refer page; initData replaces it with the page from the intent.
     */
    override val pageTracker: FeedAnalytics = FeedAnalytics(Page.feedVideo, Page.unknown)

    var videoFragment: FeedShortVideoFragment? = null

    override fun initData() {
        val feedInfo = intent.getSerializableExtra(EXTRA_FEED_DETAIL) as? FeedItem
        // Falls back to Page.feed when the extra is missing or is not a Page.
        val referPage = (intent.getParcelableExtra<Parcelable>(EXTRA_REFER_PAGE) as? Page) ?: Page.feed
        val needLoadMoreVideo = intent.getBooleanExtra(EXTRA_NEED_LOAD_MORE_VIDEO, false)

        val feedVideoBean = feedInfo?.video
        // When this path is taken, the finish override finds videoFragment still null and sets no
        // result.
        if (feedVideoBean == null) {
            finish()
            return
        }

        pageTracker.updateReferPage(referPage)
        val bean = "FeedShortVideo FeedVideoInfoLayer startActivity>>>${feedVideoBean.playTime}"
        if (bean.isNotBlank()) {
            Timber.d(bean)
        }

        videoFragment = FeedShortVideoFragment.newInstance(feedInfo, needLoadMoreVideo)

        // The !! holds because videoFragment was assigned just above.
        supportFragmentManager.beginTransaction()
            .add(com.ixvatia.feed.R.id.flRoot, videoFragment!!)
            .commit()
    }

    override fun getStatusBarColor(): Int = R.color.black

    override fun isStatusBarViewVisible(): Boolean = false

    override fun showTitleBar(): Boolean = false

    /**
     * The result must be set before super.finish for the caller to receive it; any error while
     * reading the fragment is caught, so the activity still finishes.
     */
    override fun finish() {
        try {
            val currentVideoBean = videoFragment?.getCurrentVideoBean()
            if (currentVideoBean != null) {
                val videoBean =
                    "FeedShortVideo FeedVideoInfoLayer finish>>>${currentVideoBean.playTime}"
                if (videoBean.isNotBlank()) {
                    Timber.d(videoBean)
                }

                val intent = Intent().apply {
                    // Sent back under the same key used for the incoming item, so the caller reads
                    // it with EXTRA_FEED_DETAIL.
                    putExtra(EXTRA_FEED_DETAIL, currentVideoBean)
                }
                setResult(1005, intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    companion object {
        private const val EXTRA_FEED_DETAIL = "key_feed_detail"
        private const val EXTRA_REFER_PAGE = "key_refer_page"
        private const val EXTRA_NEED_LOAD_MORE_VIDEO = "key_need_load_more_video"

        fun createIntent(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            needLoadMoreVideo: Boolean = false
        ): Intent {
            return Intent(context, FeedShortVideoActivity::class.java).apply {
                putExtra(EXTRA_FEED_DETAIL, feedItem)
                // The cast selects the Parcelable overload, matching getParcelableExtra in
                // initData; the item itself is read back with getSerializableExtra.
                putExtra(EXTRA_REFER_PAGE, referPage as Parcelable)
                putExtra(EXTRA_NEED_LOAD_MORE_VIDEO, needLoadMoreVideo)
            }
        }

        fun start(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            needLoadMoreVideo: Boolean = false
        ) {
            context.startActivity(
                createIntent(
                    context,
                    feedItem,
                    referPage,
                    needLoadMoreVideo
                )
            )
        }
    }
}
