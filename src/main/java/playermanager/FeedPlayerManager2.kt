package playermanager

import android.content.Context
import com.ixvatia.videoplayer.feed.FeedPlayerView
import com.ixvatia.videoplayer.feed.FeedPlayerViewPool

/** The pool of [FeedPlayerView]s that the feed's image/video cards take and give back. */
class FeedPlayerManager2(context: Context, maxSize: Int) : FeedPlayerViewPool<FeedPlayerView>(maxSize, { FeedPlayerView(context) }) {
    fun releasePlayerViews(views: List<FeedPlayerView>) = giveBack(views)
}
