/*
 * Carries the video data of a feed item and serves its cover URL, summary and preload list through
 * the FeedBaseBean overrides. The var fields hold playback state that can change after the bean is
 * built.
 */
package com.ixvatia.model.feed

import org.jetbrains.annotations.Nullable
import java.io.Serializable

data class FeedVideoBean(
    @Nullable
    val summary: String? = "",
    @Nullable
    val coverImage: CoverImage? = null,
    @Nullable
    val path: String? = "",
    @Nullable
    val width: Int? = 0,
    @Nullable
    val height: Int? = 0,
    @Nullable
    val content: String? = "",
    @Nullable
    val contentType: Int? = 0,
    @Nullable
    val duration: Long? = 0,

    // 播放时间
    @Nullable
    var playTime: Float? = 0.0f,
    // 不展示封面图
    @Nullable
    var noShowCoverImage: Boolean? = false,
    // 播放最大进度
    var maxPlayProgress: Int = 0,
    // 播放完成后是否自动继续播放
    @Nullable
    var autoContinuePlay: Boolean? = false
): FeedBaseBean(), Serializable {

    override fun getCoverImage(): String? {
        return coverImage?.url
    }

    override fun getTitleStr(): String? {
        // Video items have no title, so callers always get null here.
        return null
    }

    override fun getDescStr(): String? {
        return summary
    }

    override fun getImagePreloadUrlList(): MutableList<String>? {
        // A missing cover gives null, but an empty URL still yields a one-element list.
        return coverImage?.url?.run { arrayListOf(this) }
    }
}
