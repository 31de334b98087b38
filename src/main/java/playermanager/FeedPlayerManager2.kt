package playermanager

import android.content.Context
import com.ixvatia.videoplayer.feed.FeedPlayerView

/** A pool of at most [maxSize] idle [FeedPlayerView]s that the feed's image/video cards take and give back. */
class FeedPlayerManager2(private val context: Context, private val maxSize: Int) {
    private val idle = ArrayDeque<FeedPlayerView>()
    private val inUse = mutableListOf<FeedPlayerView>()

    fun obtainPlayerView(): FeedPlayerView =
        (idle.removeFirstOrNull() ?: FeedPlayerView(context)).also { inUse.add(it) }

    fun releasePlayerViews(views: List<FeedPlayerView>) {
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
