/*
 * Plays one feed video on a TXVodPlayer that loops and renders into the inflated cloud video view.
 * preparePlay stores position and url and stops any earlier video; play or resume then reach
 * start. start opens the url on first use and resumes it afterwards, tracked by prepared. stop,
 * reset, a start-time change while paused and playback errors clear prepared, so the next start
 * reopens the source. Player events report begin and progress to the manager and the listener, and
 * destroy detaches the listeners and the view.
 */
package com.ixvatia.videoplayer.feed

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.videoplayer.R
import com.ixvatia.videoplayer.databinding.SuperplayerVodViewBinding
import com.tencent.liteav.demo.superplayer.model.VideoModel
import com.tencent.liteav.demo.superplayer.ui.player.Player
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import feedplayer.FeedPlayerManager
import fullscreen.FullScreenListener
import feedplayer.AutoPlayCondition
import feedvideo.VideoMuteChangeListener
import gl.ProgressListener

/**
 * Feed player on the SuperPlayer views (the card page's image/video pager): the video plays into
 * the cloud video view; the window controller's pause/play taps pause or play it and reach the
 * [setPlayerControllerCallback] callback. It starts on its own (list scroll, [resume]) only while
 * its [AutoPlayCondition] allows it.
 */
class FeedSuperPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FeedPlayer, ITXVodPlayListener {

    private val binding = SuperplayerVodViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val vodPlayer = TXVodPlayer(context).apply {
        setPlayerView(binding.superplayerCloudVideoView)
        setVodListener(this@FeedSuperPlayerView)
        setLoop(true)
    }

    private var feedPlayerManager: FeedPlayerManager? = null
    private var muteChangeListener: VideoMuteChangeListener? = null
    private var progressListener: ProgressListener? = null
    private var controllerCallback: Player.Callback? = null
    private var autoPlayCondition: AutoPlayCondition? = null
    private var position = -1
    private var url: String? = null
    /**
     * True once startVodPlay has been issued for url. start uses it to choose between resume and a
     * fresh open, and each step that stops the player or changes the start time clears it.
     */
    private var prepared = false

    override var feedPlayerCallBack: FullScreenListener? = null

    override val videoUrl: String?
        get() = url

    override val view: View
        get() = this

    override val isAutoPlay: Boolean
        get() = autoPlayCondition?.canAutoPlay() ?: true

    init {
        binding.superplayerControllerSmall.setCallback(object : Player.Callback {
            override fun onPause() {
                pause()
                controllerCallback?.onPause()
            }

            override fun onResume() {
                start()
                controllerCallback?.onResume()
            }
        })
    }

    fun setFeedPlayerManager(manager: FeedPlayerManager?) {
        feedPlayerManager = manager
    }

    fun setPlayerControllerCallback(callback: Player.Callback?) {
        controllerCallback = callback
    }

    fun setVideoPlayerExternalListener(condition: AutoPlayCondition?) {
        autoPlayCondition = condition
    }

    /** The full-screen controller's mute button. */
    fun getFullScreenVideoMuteView(): View? = binding.superplayerControllerLarge.findViewById(R.id.ivVideoMute)

    override fun setProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    override fun setMuteChangeListener(videoMuteChangeListener: VideoMuteChangeListener?) {
        muteChangeListener = videoMuteChangeListener
    }

    override fun setMute(mute: Boolean) = vodPlayer.setMute(mute)

    override fun bindRecyclerView(recyclerView: RecyclerView) {}

    override fun unbindRecyclerView(recyclerView: RecyclerView) {}

    override fun preparePlay(position: Int, url: String, videoModel: VideoModel?) {
        this.position = position
        this.url = url
        prepared = false
        vodPlayer.stopPlay(false)
    }

    override fun play(url: String, videoModel: VideoModel?) {
        // A new url goes through preparePlay with the current position, which stops the old video
        // and clears prepared so start opens the new source.
        if (url != this.url) preparePlay(position, url, videoModel)
        start()
    }

    /** Plays the video, opening it first if it is not open yet. */
    private fun start() {
        // With no url or an empty one, start does nothing and leaves prepared unchanged.
        val source = url?.takeIf { it.isNotEmpty() } ?: return
        // Mute follows the listener on every start and defaults to sound on when no listener is
        // set.
        setMute(muteChangeListener?.isMuted() ?: false)
        if (prepared) {
            vodPlayer.resume()
        } else {
            prepared = true
            // Auto play makes the opened source start as soon as it loads.
            vodPlayer.setAutoPlay(true)
            vodPlayer.startVodPlay(source)
        }
    }

    override fun pause() = vodPlayer.pause()

    override fun stop() {
        position = -1
        prepared = false
        vodPlayer.stopPlay(false)
    }

    override fun resume() {
        // Only list-driven restarts check the condition; the controller's play tap calls start
        // directly.
        if (isAutoPlay) start()
    }

    override fun reset() {
        stop()
        vodPlayer.setRate(1f)
    }

    override fun onHidden() = pause()

    override fun isPlaying(): Boolean = vodPlayer.isPlaying

    override fun setStartTime(progress: Float) {
        // While playing, the player seeks in place. Otherwise the time is stored for the next
        // open, and prepared is cleared so start reopens the source instead of resuming.
        if (isPlaying()) {
            vodPlayer.seek(progress)
        } else {
            vodPlayer.setStartTime(progress)
            prepared = false
        }
    }

    override fun destroy() {
        // reset stops playback first; then the listener is removed so no later event reaches the
        // manager after it is cleared.
        reset()
        vodPlayer.setVodListener(null)
        binding.superplayerCloudVideoView.onDestroy()
        feedPlayerCallBack = null
        muteChangeListener = null
        feedPlayerManager = null
    }

    override fun getCurrentPlaybackTime(): Float = vodPlayer.currentPlaybackTime

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        when (event) {
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> feedPlayerManager?.onPlaying(this, position)
            // Progress values arrive as int milliseconds and are widened to Long for the listener.
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> param?.let {
                progressListener?.onPlayProgress(
                    it.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS).toLong(),
                    it.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS).toLong(),
                    it.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS).toLong()
                )
            }
        }
        // Negative event codes are handled as failures. The player stops and clears the last
        // frame, prepared is cleared so the next start reopens the url, and the manager is told.
        if (event < 0) {
            prepared = false
            vodPlayer.stopPlay(true)
            feedPlayerManager?.onPlayError(this)
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {}
}
