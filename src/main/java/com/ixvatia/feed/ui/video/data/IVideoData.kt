/*
 * Describes a video's height, width and address, each possibly null, and accepts a playback
 * progress value.
 */
package com.ixvatia.feed.ui.video.data

interface IVideoData {

    /**
     * 视频高度
     */
    fun getVideoHeight(): Int?

    /**
     * 视频宽度
     */
    fun getVideoWidth(): Int?

    /**
     * 视频地址
     */
    fun getVideoUrl(): String?

    /**
     * 视频播放进度
     */
    fun setVideoPlayProgress(progress: Int)
}
