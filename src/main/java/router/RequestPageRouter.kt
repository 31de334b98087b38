package router

import android.app.Activity
import android.content.Context
import com.ixvatia.feed.ui.detail.FeedDetailActivity
import com.ixvatia.feed.ui.textimage.FeedTextInternalActivity
import com.ixvatia.feed.ui.video.FeedShortVideoActivity
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem

/**
 * Opens the page of a card the user asked about (a trace entry): the card detail page, with the
 * extras FeedTextInternalActivity reads.
 */
object RequestPageRouter {
    /** What FeedTextInternalActivity.start does: the text/image or card detail page of a card. */
    fun startCardPage(context: Context, feedItem: FeedItem, referPage: Page, onlyDisplayCurFeed: Boolean = false) {
        FeedTextInternalActivity.start(context, feedItem, referPage, onlyDisplayCurFeed)
    }

    /** What FeedDetailActivity.start does: the detail page of an older (web article / photo) card. */
    fun startOldCardPage(context: Context, feedItem: FeedItem, referPage: Page) {
        FeedDetailActivity.start(context, feedItem, referPage)
    }

    /** What FeedShortVideoActivity.start does: the short-video page of a video card, loading more videos. */
    fun startVideoPage(context: Context, feedItem: FeedItem, referPage: Page) {
        FeedShortVideoActivity.start(context, feedItem, referPage, true)
    }

    fun startRequestPage(activity: Activity, feedItem: FeedItem, referPage: Page) {
        FeedTextInternalActivity.start(activity, feedItem, referPage, true)
    }
}
