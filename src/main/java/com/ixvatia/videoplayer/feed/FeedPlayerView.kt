/*
 * Hosts a video player inside a feed list item, stacking a cover image, a mute toggle and a
 * loading spinner over the video view, and passes player events on to a manager and to state and
 * progress listeners. A caller first calls preparePlay to store the position and url and start
 * loading with autoplay off, then play or resume to start playback. When the bound RecyclerView
 * stops scrolling, preLoad starts loading the stored url early for items past position 0. The
 * playStarted flag, shared by these paths, records whether the current url was already handed to
 * the player and is cleared by stop, a new prepare and errors.
 */
package com.ixvatia.videoplayer.feed

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.demo.superplayer.model.VideoModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.ixvatia.base.R as BaseR
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.videoplayer.R
import com.ixvatia.videoplayer.view.YSVideoView
import feedplayer.FeedPlayerManager
import fullscreen.FullScreenListener
import feedplayer.PlayState
import feedplayer.PlayStateListener
import gl.ProgressListener
import common.ViewUtils
import ext.DpUtils
import feedvideo.VideoMuteChangeListener
import timber.log.Timber

class FeedPlayerView : FrameLayout, FeedPlayer, ITXVodPlayListener {
    private var videoView: YSVideoView? = null
    private var muteButton: ImageButton? = null
    private var loadingBar: ProgressBar? = null

    private var muteChangeListener: VideoMuteChangeListener? = null

    private var coverView: ImageView? = null

    /**
     * -1 means no item; preLoad also skips position 0, so the first item is never preloaded.
     */
    private var position: Int = -1

    /**
     * Used only while no mute change listener is set, since getVideoMute prefers the listener's
     * answer.
     */
    private var videoMute = true
    var url: String? = null

    // Whether the current url has already been handed to the player (preload or play)
    private var playStarted = false

    private var callBack: FullScreenListener? = null

    override var feedPlayerCallBack: FullScreenListener?
        get() = callBack
        set(value) {
            callBack = value
        }

    var feedPlayerManager: FeedPlayerManager? = null

    override val videoUrl: String?
        get() = url

    override val view: View
        get() = this

    fun setVideoMute(videoMute: Boolean) {
        this.videoMute = videoMute
    }

    var playProgressListener: ProgressListener? = null

    override fun setProgressListener(listener: ProgressListener?) {
        this.playProgressListener = listener
    }

    var playStateListener: PlayStateListener? = null

    /**
     * A single instance, so bindRecyclerView and unbindRecyclerView add and remove the same
     * listener; preloading runs only once scrolling settles to idle.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> preLoad()
                }
            }
        }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initViews()
    }

    /**
     * Children are added in drawing order: video, then the cover over it, then the mute button,
     * then the spinner on top; the cover and spinner start hidden.
     */
    fun initViews() {
        videoView = YSVideoView(context).apply {
            initPlayer()
            setLoop(true)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setRenderMode(true)
            setPlayerListener(this@FeedPlayerView)
            this@FeedPlayerView.addView(this)
        }

        coverView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            ViewUtils.gone(this)
            addView(this)
        }

        muteButton = ImageButton(context).apply {
            val size = DpUtils.dpToPx(32)
            val margin8 = DpUtils.dpToPx(8)
            val layoutParams = LayoutParams(
                size, size
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                setMargins(0, 0, margin8, margin8)
            }
            this.layoutParams = layoutParams
            setOnClickListener(MuteButtonClickListener(this, this@FeedPlayerView))
            setBackgroundResource(R.drawable.bg_icon_button_oval)
            addView(this)
        }

        loadingBar = ProgressBar(context, null, android.R.attr.progressBarStyleInverse).apply {
            isIndeterminate = true
            val size = DpUtils.dpToPx(40)
            layoutParams = LayoutParams(
                size, size
            ).apply {
                gravity = Gravity.CENTER
            }
            ViewUtils.gone(this)
            addView(this)
        }

        // At construction no listener is set yet, so this applies videoMute (true) to the player
        // and the icon.
        setMute(getVideoMute())
    }

    override fun setMuteChangeListener(videoMuteChangeListener: VideoMuteChangeListener?) {
        muteChangeListener = videoMuteChangeListener
    }

    /**
     * While a listener is present, its state wins and the local videoMute field is ignored.
     */
    fun getVideoMute(): Boolean {
        return muteChangeListener?.isMuted() ?: videoMute
    }

    private class MuteButtonClickListener(
        private val button: View,
        private val playerView: FeedPlayerView,
    ) : OnClickListener {
        /**
         * Debounces taps: the button's tag keeps the time of the last accepted tap, and taps
         * within 600 ms of it are dropped without updating the tag. Example: accepted at 10000 ms,
         * a tap at 10500 is ignored (500 <= 600), one at 10601 is accepted.
         */
        override fun onClick(v: View?) {
            val curClickTag = button.getTag(BaseR.id.id_tag_click)
            val currentTimeMillis = SystemClock.elapsedRealtime()
            if (curClickTag != null && currentTimeMillis - curClickTag.toString()
                    .toLong() <= 600
            ) {
                return
            }
            button.setTag(BaseR.id.id_tag_click, currentTimeMillis)

            // Flips the effective state, stores it locally, tells the listener so its shared state
            // follows, then applies it to the player and icon.
            val mute = !playerView.getVideoMute()
            playerView.setVideoMute(mute)
            playerView.muteChangeListener?.onMuteChanged(mute)
            playerView.setMute(mute)
        }
    }

    fun setMuteImageBtnVisibility(visible: Int) {
        muteButton?.visibility = visible
    }

    override fun setMute(mute: Boolean) {
        videoView?.setMute(mute)
        updateMuteIcon()
    }

    override fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun unbindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Stops earlier playback, resets the state to DEFAULT (hiding the spinner) and starts loading
     * with autoplay off, so the video buffers without playing; playStarted stays false so a later
     * resume goes through play.
     */
    override fun preparePlay(position: Int, url: String, videoModel: VideoModel?) {
        Timber.d("FeedVideo>>>FeedPlayerView preparePlayVideo,position:$position,url:$url")
        this.position = position
        this.url = url
        playStarted = false
        videoView?.stopPlay(false)
        updatePlayState(PlayState.DEFAULT)
        videoView?.setAutoPlay(false)
        updateMuteIcon()
        videoView?.startPlay(url)
    }

    override fun play(url: String, videoModel: VideoModel?) {
        // Returns early when the same url is already playing, so it is not restarted; the resume
        // call is needed because preparePlay turned autoplay off.
        if (url == this.url && isPlaying()) return
        setMute(getVideoMute())
        Timber.d("FeedVideo>>>FeedPlayerView play$url")
        playStarted = true
        videoView?.startPlay(url)
        videoView?.resume()
    }

    override val isAutoPlay: Boolean
        get() = false

    override fun pause() {
        Timber.d("FeedVideo>>>FeedPlayerView pause：$url")
        videoView?.pause()
        // Lets the screen turn off while paused.
        keepScreenOn = false
    }

    /**
     * Clearing position stops preLoad for this view, and clearing playStarted makes the next
     * resume call play.
     */
    override fun stop() {
        Timber.d("FeedVideo>>>FeedPlayerView stop:$url")
        position = -1
        playStarted = false
        videoView?.stopPlay(false)
    }

    /**
     * If the url was already handed to the player, it only re-applies mute and resumes; otherwise
     * it plays the stored url, doing nothing when url is null. Any exception thrown here is
     * swallowed by runCatching.
     */
    override fun resume() {
        runCatching {
            if (playStarted) {
                Timber.d("FeedVideo>>>FeedPlayerView resume onResume：$url")
                setMute(getVideoMute())
                videoView?.resume()
            } else {
                Timber.d("FeedVideo>>>FeedPlayerView resume play：$url")
                url?.let {
                    play(it)
                }
            }
        }
    }

    /**
     * Only clears the position and sets the rate back to 1; playback is not stopped.
     */
    override fun reset() {
        Timber.d("FeedVideo>>>FeedPlayerView reset")
        position = -1
        videoView?.setRate(1f)
    }

    override fun onHidden() {

    }

    override fun isPlaying(): Boolean {
        return videoView?.isPlaying() ?: false
    }

    fun seekTo(time: Float) {
        videoView?.seek(time)
    }

    /**
     * Seeks while playing; otherwise sets where the next start begins.
     */
    override fun setStartTime(progress: Float) {
        if (isPlaying()) {
            videoView?.mVodPlayer?.seek(progress)
        } else {
            videoView?.mVodPlayer?.setStartTime(progress)
        }
    }

    /**
     * After release, the callback, mute listener and manager references are dropped, so this view
     * stops calling them.
     */
    override fun destroy() {
        Timber.d("FeedVideo>>>FeedPlayerView destroy")
        reset()
        videoView?.release()
        callBack = null
        muteChangeListener = null
        feedPlayerManager = null
    }

    /**
     * Needs a non-empty url, a position above 0 and no earlier start; for example position 0 or -1
     * returns at once. playStarted is set before loading, so later idle events do not reload the
     * same url.
     */
    private fun preLoad() {
        if (url.isNullOrEmpty() || position <= 0) {
            return
        }
        if (playStarted) {
            return
        }
        Timber.d("FeedVideo>>>FeedPlayerView preLoad:${position},,${url}")
        playStarted = true
        videoView?.stopPlay(false)
        setMute(getVideoMute())
        videoView?.startPlay(url!!)
    }

    /**
     * The cover stays visible until the first video frame event hides it in onPlayEvent.
     */
    fun showCover(coverUrl: String) {
        coverView?.run {
            ViewUtils.visible(this)
            ImageLoader.loadImage(
                imageView = this,
                url = coverUrl,
                scene = ImageLoader.ImageScene.Feed
            )
        }
    }

    fun setRenderMode(isCover: Boolean) {
        videoView?.setRenderMode(isCover)
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        when (event) {
            // Disconnect, HLS key and -2303 events report PAUSE; as negative codes they also reach
            // the error handling below.
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT, -2303, TXLiveConstants.PLAY_ERR_HLS_KEY -> updatePlayState(
                PlayState.PAUSE
            )

            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> updatePlayState(PlayState.PREPARED)
            TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> updatePlayState(PlayState.PREPARED)
            // The first frame hides the cover and reports this view and its position to the
            // manager as playing.
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                coverView?.let {
                    ViewUtils.gone(it)
                }
                feedPlayerManager?.onPlaying(this, position)
                updatePlayState(PlayState.PLAYING)
            }

            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                feedPlayerManager?.onPlaying(this, position)
                updatePlayState(PlayState.PLAYING)
            }

            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                if (param == null) return
                // Values are milliseconds; Bundle.getInt gives 0 for a missing key.
                val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                val playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS)
                playProgressListener?.onPlayProgress(progress.toLong(), duration.toLong(), playable.toLong())
            }

            TXLiveConstants.PLAY_EVT_PLAY_END -> updatePlayState(PlayState.END)
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> updatePlayState(PlayState.LOADING)
        }
        // Every negative event code counts as an error: playback is stopped, playStarted is
        // cleared so the next resume restarts through play, and the manager is told.
        if (event < 0) {
            playStarted = false
            videoView?.stopPlay(true)
            // 播放报错，则认为加载失败
            feedPlayerManager?.onPlayError(this)
        }
    }

    /**
     * The spinner shows only for LOADING and every other state hides it; listeners are notified
     * after the view is updated.
     */
    fun updatePlayState(state: PlayState) {
        if (state == PlayState.LOADING) {
            loadingBar?.let {
                ViewUtils.visible(it)
            }
        } else {
            loadingBar?.let {
                ViewUtils.gone(it)
            }
        }
        playStateListener?.onPlayStateChanged(state)
    }

    /**
     * Shows the effective mute state, which may come from the listener rather than videoMute.
     */
    fun updateMuteIcon() {
        muteButton?.setImageResource(
            if (getVideoMute()) {
                R.drawable.icon_video_mute_on
            } else {
                R.drawable.icon_video_mute_off
            }
        )
    }

    override fun getCurrentPlaybackTime(): Float {
        // Returns 0 when there is no video view or player.
        return videoView?.mVodPlayer?.currentPlaybackTime ?: 0f
    }

    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {

    }
}
