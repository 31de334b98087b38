package com.ixvatia.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Video view on a LiteAV [TXVodPlayer] drawing into a [TXCloudVideoView] that fills the view. Every
 * call but [initPlayer] and [setVideoUrl] does nothing until the player exists, and after
 * [releaseSource] / [release].
 */
class YSVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val cloudVideoView = TXCloudVideoView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var mVodPlayer: TXVodPlayer? = null
        private set

    fun initPlayer() {
        if (mVodPlayer == null) {
            mVodPlayer = TXVodPlayer(context).also { it.setPlayerView(cloudVideoView) }
        }
    }

    fun setAutoStartWhenReady() = setAutoPlay(true)

    fun setAutoPlay(autoPlay: Boolean) {
        mVodPlayer?.setAutoPlay(autoPlay)
    }

    fun setLoop(loop: Boolean) {
        mVodPlayer?.setLoop(loop)
    }

    fun setSource(url: String) = startPlay(url)

    fun startPlay(url: String) {
        mVodPlayer?.startVodPlay(url)
    }

    /** A list item's player: created on first use, then given the item's video. */
    fun setVideoUrl(url: String) {
        initPlayer()
        setSource(url)
    }

    /** Stops playback and drops the video, so a recycled item starts clean. */
    fun reset() = stopPlay(true)

    fun stopPlay(clearLastFrame: Boolean) {
        mVodPlayer?.stopPlay(clearLastFrame)
    }

    /** Fills the view, cropping (cover) or fits the whole picture in it. */
    fun setRenderMode(isCover: Boolean) {
        mVodPlayer?.setRenderMode(
            if (isCover) TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN else TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        )
    }

    fun setPlayerListener(listener: ITXVodPlayListener?) {
        mVodPlayer?.setVodListener(listener)
    }

    fun setMute(mute: Boolean) {
        mVodPlayer?.setMute(mute)
    }

    fun setRate(rate: Float) {
        mVodPlayer?.setRate(rate)
    }

    fun pause() {
        mVodPlayer?.pause()
    }

    fun resume() {
        mVodPlayer?.resume()
    }

    fun isPlaying(): Boolean = mVodPlayer?.isPlaying == true

    fun seek(time: Float) {
        mVodPlayer?.seek(time)
    }

    fun release() = releaseSource()

    fun releaseSource() {
        mVodPlayer?.stopPlay(true)
        mVodPlayer?.setVodListener(null)
        mVodPlayer = null
        cloudVideoView.onDestroy()
    }
}
