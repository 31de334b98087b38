/*
 * Holds a video's path, cover, size and duration, plus playback state in transient fields that
 * Java serialization skips.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class FeedMediaVideoBean(
    val path: String? = "",
    val coverImage: CoverImage? = null,
    val width: Int? = 0,
    val height: Int? = 0,
    val duration: Long? = 0L,
    @Transient
    var currentPlayProgress: Long = 0L,
    @Transient
    var maxPlayProgress: Long = 0L,
    @Transient
    var currentManualPause: Boolean = false //当前视频进行过手动暂停
) : Serializable {
    /**
     * Updates only currentPlayProgress; maxPlayProgress stays unchanged.
     */
    fun setCurPlayProgress(progress: Long) {
        currentPlayProgress = progress
    }
}
