package com.ixvatia.wanyu.manager

import com.blankj.utilcode.util.SPUtils

/** Settings kept on the device. */
object DataHelper {
    private const val KEY_FEED_VIDEO_MUTE = "feed_video_mute"

    /** Whether the feed's videos start muted (they do until the user turns the sound on). */
    fun loadAutoPlayEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY_FEED_VIDEO_MUTE, true)
}
