package feedvideo

import com.ixvatia.videoplayer.feed.FeedPlayer

/** A list holder that shows a feed video. */
interface FeedVideoHolder {
    fun getPlayer(): FeedPlayer?
}
