/*
 * Maps an image-and-text card onto the FeedBaseBean accessors: the first cover image's url is the
 * cover, subTitle is the description, and every cover url is listed for preloading.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

data class ImageText(
    var title: String? = "",
    var subTitle: String? = "",
    val coverImages: List<CoverImage>? = emptyList(),
    val content: String? = "",
    // 1：缩略图
    val showType: Int? = 0
) : FeedBaseBean(), Serializable {

    override fun getCoverImage(): String? {
        return coverImages?.firstOrNull()?.url
    }

    override fun getTitleStr(): String? {
        return title
    }

    override fun getDescStr(): String? {
        return subTitle
    }

    override fun getImagePreloadUrlList(): List<String>? {
        return coverImages?.map { it.url }
    }

    fun isSmallImageMode(): Boolean {
        return showType == 1
    }

    fun showContent(): String {
        // Turns literal backslash-n pairs into real line breaks; null content yields an empty
        // string.
        return content?.replace("\\n", "\n") ?: ""
    }
}
