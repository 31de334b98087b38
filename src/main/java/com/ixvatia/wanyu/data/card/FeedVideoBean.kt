/*
 * Serializable video card data whose simple info accessors draw on its cover image and summary.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

/**
 * 视频信息
 */
data class FeedVideoBean(
    val summary: String? = "",
    // JVM getter renamed so it does not clash with getCoverImage(): String?
    @get:JvmName("getCoverImageBean")
    val coverImage: CoverImage? = null,
    val path: String? = "",
    val width: Int? = 0,
    val height: Int? = 0,
    val content: String? = "",
    val contentType: Int? = 0,
    val duration: Long? = 0L,
    var playTime: Float? = 0f,
    var noShowCoverImage: Boolean? = false,
    var maxPlayProgress: Int = 0,
    var autoContinuePlay: Boolean? = false
) : FeedBaseBean(), Serializable {
    /**
     * Returns a one-element list holding the cover URL, or null when the cover or its URL is
     * missing.
     */
    override fun getImagePreloadUrlList(): List<String>? {
        return coverImage?.url?.run { arrayListOf(this) }
    }

    override fun getCoverImage(): String? {
        return coverImage?.url
    }

    override fun getDescStr(): String? {
        return summary
    }

    /**
     * Video cards supply no title, so this is always null.
     */
    override fun getTitleStr(): String? {
        return null
    }
}
