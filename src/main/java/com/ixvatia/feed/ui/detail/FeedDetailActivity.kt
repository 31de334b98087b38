/*
 * Shows one older card's detail. start() packs the card and the refer page into the intent.
 * initData reads them back, asks FeedDetailBaseFragment.createInstance for the card's fragment,
 * then adds it to the container. The fragments report through pageTracker, which gets the real
 * refer page before the fragment is added.
 */
package com.ixvatia.feed.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ActivityFeedGraphicDetailBinding
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem

/**
 * Hosts the detail page of an older (web article / photo) card: the fragment
 * FeedDetailBaseFragment.createInstance picks for the card's type.
 */
class FeedDetailActivity : CommBindActivity<ActivityFeedGraphicDetailBinding>(), FeedDetailHost {

    /**
     * This starts with Page.unknown as the refer page, and initData replaces it with the intent's
     * value.
     */
    override val pageTracker: FeedAnalytics = FeedAnalytics(Page.feed_detail, Page.unknown)

    override fun initData() {
        val item = intent.getSerializableExtra(KEY_FEED_INFO) as? FeedItem
        // A missing extra, or one that is not a Page, falls back to Page.feed.
        val referPage = intent.getParcelableExtra<Parcelable>(KEY_REFER_PAGE) as? Page ?: Page.feed
        val fragment = item?.let { FeedDetailBaseFragment.createInstance(it, true) }
        // With no card, or no fragment for its type, the activity closes without showing anything.
        if (fragment == null) {
            finish()
            return
        }
        pageTracker.updateReferPage(referPage)
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, fragment)
            .commit()
    }

    companion object {
        private const val KEY_FEED_INFO = "key_feed_info"
        private const val KEY_REFER_PAGE = "key_refer_page"

        fun start(context: Context, feedItem: FeedItem, referPage: Page) {
            val intent = Intent(context, FeedDetailActivity::class.java)
                .putExtra(KEY_FEED_INFO, feedItem)
                .putExtra(KEY_REFER_PAGE, referPage as Parcelable)
            context.startActivity(intent)
        }
    }
}
