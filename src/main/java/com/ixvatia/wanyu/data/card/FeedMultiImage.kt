/*
 * Photo-card payload that shows its summary as the description and has no title.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

data class FeedMultiImage(
    var summary: String? = "",
    val content: String? = "",
    var contentType: Int? = 0,
    val images: List<CoverImage>? = emptyList(),
    var maxPlayProgress: Int = 0
) : FeedBaseBean(), Serializable {
    override fun getCoverImage(): String? {
        return images?.firstOrNull()?.url
    }

    override fun getDescStr(): String? {
        return summary
    }

    override fun getTitleStr(): String? {
        return null
    }

    /**
     * Yields a one-element list with the first image's URL, or null when there are no images or
     * that URL is null.
     */
    override fun getImagePreloadUrlList(): List<String>? {
        return images?.firstOrNull()?.url?.let {
            arrayListOf(it)
        }
    }
}
