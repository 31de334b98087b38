package feedplayer

import android.content.Context
import com.ixvatia.videoplayer.feed.FeedPlayerViewPool
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView

/** The pool of [FeedSuperPlayerView]s that the feed's video pages take and give back. */
class FeedViewManager(context: Context, maxSize: Int) : FeedPlayerViewPool<FeedSuperPlayerView>(maxSize, { FeedSuperPlayerView(context) }) {
    fun recyclePlayerViews(views: List<FeedSuperPlayerView>) = giveBack(views)
}
