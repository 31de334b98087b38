package com.ixvatia.chat.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixvatia.chat.databinding.LayoutExoPlayerBinding

/**
 * A video player (media3 ExoPlayer in a PlayerView): plays one source, can be muted, paused and
 * resumed, and is released with the lifecycle it is bound to.
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface PlaybackListener {
        fun onReady()
        fun onComplete()
        fun onError(e: Exception)
    }

    private val binding = LayoutExoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    private var player: ExoPlayer? = null
    private var listener: PlaybackListener? = null
    private var muted = false

    /** The source now playing (empty before [setVideoSource]). */
    var videoSource: String = ""
        private set

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> listener?.onReady()
                Player.STATE_ENDED -> listener?.onComplete()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listener?.onError(error)
        }
    }

    private fun requirePlayer(): ExoPlayer = player ?: ExoPlayer.Builder(context).build().also {
        it.addListener(playerListener)
        it.volume = if (muted) 0f else 1f
        binding.playerView.player = it
        player = it
    }

    /** Pauses with the lifecycle's stop and releases the player when it is destroyed. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) = pause(false)
            override fun onDestroy(owner: LifecycleOwner) = release()
        })
    }

    /** Sets the source; [autoPlay] starts it once prepared; [repeatMode] is a Player.REPEAT_MODE_*. */
    fun setVideoSource(url: String, autoPlay: Boolean, repeatMode: Int) {
        videoSource = url
        val p = requirePlayer()
        p.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        p.repeatMode = repeatMode
        p.playWhenReady = autoPlay
        p.prepare()
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    fun isMuted(): Boolean = muted

    fun setMuted(mute: Boolean) {
        muted = mute
        player?.volume = if (mute) 0f else 1f
    }

    fun isPlaying(): Boolean = player?.playWhenReady == true

    fun play() {
        requirePlayer().play()
    }

    /** Pauses; [byUser] keeps it paused until [play] is called again. */
    fun pause(byUser: Boolean) {
        player?.pause()
    }

    fun release() {
        player?.removeListener(playerListener)
        player?.release()
        player = null
        binding.playerView.player = null
    }
}
