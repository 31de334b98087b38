package com.ixvatia.videoplayer.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.demo.superplayer.model.VideoModel
import fullscreen.FullScreenListener
import feedvideo.VideoMuteChangeListener
import gl.ProgressListener

/** A video in a feed list: prepared when bound, played, paused and stopped as the list scrolls. */
interface FeedPlayer {
    var feedPlayerCallBack: FullScreenListener?

    val videoUrl: String?

    val view: View

    val isAutoPlay: Boolean

    fun setProgressListener(listener: ProgressListener?)

    fun setMuteChangeListener(videoMuteChangeListener: VideoMuteChangeListener?)

    fun setMute(mute: Boolean)

    fun bindRecyclerView(recyclerView: RecyclerView)

    fun unbindRecyclerView(recyclerView: RecyclerView)

    /** Loads [url] for the item at [position] without starting it. */
    fun preparePlay(position: Int, url: String, videoModel: VideoModel? = null)

    fun play(url: String, videoModel: VideoModel? = null)

    fun pause()

    fun stop()

    fun resume()

    fun reset()

    fun onHidden()

    fun isPlaying(): Boolean

    /** Where the next start begins, in seconds. */
    fun setStartTime(progress: Float)

    fun destroy()

    fun getCurrentPlaybackTime(): Float
}
