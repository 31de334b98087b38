package com.ixvatia.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Single video player view: an ExoPlayer drawing into a surface that fills the view. Every call
 * but [initPlayer] and [setVideoUrl] does nothing until the player exists, and after [releaseSource].
 */
class YSVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var player: ExoPlayer? = null
        private set

    fun initPlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(context).build().also { it.setVideoSurfaceView(surfaceView) }
        }
    }

    fun setAutoStartWhenReady() {
        player?.playWhenReady = true
    }

    fun setLoop(loop: Boolean) {
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun setSource(url: String) {
        player?.run {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }

    /** A list item's player: created on first use, then given the item's video. */
    fun setVideoUrl(url: String) {
        initPlayer()
        setSource(url)
    }

    /** Stops playback and drops the video, so a recycled item starts clean. */
    fun reset() {
        player?.run {
            stop()
            clearMediaItems()
        }
    }

    fun releaseSource() {
        player?.release()
        player = null
    }
}
