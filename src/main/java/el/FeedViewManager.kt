package el

import android.content.Context
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView

/** A pool of at most [maxSize] idle [FeedSuperPlayerView]s that the feed's video pages take and give back. */
class FeedViewManager(private val context: Context, private val maxSize: Int) {
    private val idle = ArrayDeque<FeedSuperPlayerView>()
    private val inUse = mutableListOf<FeedSuperPlayerView>()

    fun obtainPlayerView(): FeedSuperPlayerView =
        (idle.removeFirstOrNull() ?: FeedSuperPlayerView(context)).also { inUse.add(it) }

    fun recyclePlayerViews(views: List<FeedSuperPlayerView>) {
        views.forEach { view ->
            view.reset()
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            inUse.remove(view)
            if (idle.size < maxSize) idle.addLast(view) else view.destroy()
        }
    }

    fun setMute(mute: Boolean) = inUse.forEach { it.setMute(mute) }

    fun release() {
        (inUse + idle).forEach { it.destroy() }
        inUse.clear()
        idle.clear()
    }
}
