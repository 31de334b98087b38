/*
 * Gives binding-based activities one TXVodPlayer, created in initViews; the helpers forward to it
 * through safe calls, so they do nothing until initPlayer has run. onDestroy stops playback and
 * destroys the held view.
 */
package com.ixvatia.videoplayer.ui

import androidx.viewbinding.ViewBinding
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.ixvatia.base.mvvm.CommBindActivity

open class BaseVideoActivity<T : ViewBinding> : CommBindActivity<T>() {

    var videoView: TXCloudVideoView? = null

    var player: TXVodPlayer? = null

    override fun initViews() {
        initPlayer()
    }

    fun initPlayer() {
        player = TXVodPlayer(this)
    }

    /**
     * Reports false rather than null when no player exists; isLooping follows the same rule.
     */
    fun isPlaying(): Boolean? = player?.isPlaying ?: false

    fun setPlayerView(videoView: TXCloudVideoView) {
        player?.setPlayerView(videoView)
    }

    fun startPlayUrl(url: String) {
        player?.startVodPlay(url)
    }

    fun removeVideoView() {
        videoView?.removeVideoView()
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun resumePlayback() {
        player?.resume()
    }

    fun isLooping(): Boolean? = player?.isLoop ?: false

    fun setAutoPlay(autoPlay: Boolean) {
        player?.setAutoPlay(autoPlay)
    }

    fun setRate(rate: Float) {
        player?.setRate(rate)
    }

    fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The true argument is passed to stopPlay before the view is destroyed.
        player?.stopPlay(true)
        videoView?.onDestroy()
    }

}
