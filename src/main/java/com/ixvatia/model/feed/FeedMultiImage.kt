/*
 * Adapts a multi-image feed post to FeedBaseBean, taking its cover, preload list and description
 * from the images and summary.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class FeedMultiImage(
    var summary: String? = "",
    val content: String? = "",
    var contentType: Int? = 0,
    val images: List<CoverImage>? = listOf(),
    var maxPlayProgress:Int = 0
) : FeedBaseBean(), Serializable {
    override fun getCoverImage(): String? {
            // Null when images is null or empty.
            return images?.firstOrNull()?.url
        }

    override fun getImagePreloadUrlList(): List<String>? {
            // Wraps only the first image's URL in a one-element list, or returns null if there is
            // none.
            return images?.firstOrNull()?.url?.let { arrayListOf(it) }
        }

    override fun getDescStr(): String? {
            return summary
        }
    /**
     * This type has no title.
     */
    override fun getTitleStr(): String? {
            return null
        }
}
