package feedplayer

import com.ixvatia.videoplayer.feed.FeedPlayer

/**
 * Which feed player plays (one at a time) and at which list position. The scroll listeners pick the
 * item; [pause]/[resume] follow the page; a player that fails is let go.
 */
class FeedPlayerManager {
    private var playingItem: FeedPlayer? = null
    private var playingPos = -1
    private var pageResumed = true
    private var firstPlay = true

    fun playingPosition(): Int = playingPos

    fun isPlayingItem(): Boolean = playingItem?.isPlaying() == true

    /** [player] becomes the playing item; the one before it stops playing. */
    fun setPlayingItem(player: FeedPlayer, position: Int) {
        if (playingItem !== player) playingItem?.pause()
        playingItem = player
        playingPos = position
        firstPlay = false
    }

    fun clearPlayingItem() {
        playingItem?.pause()
        resetState()
    }

    /** Forgets the playing item, so the next pick starts one again. */
    fun resetState() {
        playingItem = null
        playingPos = -1
    }

    fun resetFirstPlay() {
        firstPlay = true
    }

    /** A player started: any other one stops; on a paused page it waits. */
    fun onPlaying(player: FeedPlayer, position: Int) {
        if (!pageResumed) {
            player.pause()
            return
        }
        if (playingItem != null && playingItem !== player) playingItem?.pause()
        playingItem = player
        if (position >= 0) playingPos = position
    }

    fun onPlayError(player: FeedPlayer) {
        if (playingItem === player) resetState()
    }

    fun pause() {
        pageResumed = false
        playingItem?.pause()
    }

    fun resume() {
        pageResumed = true
        playingItem?.resume()
    }

    fun release() {
        playingItem?.stop()
        resetState()
    }
}
