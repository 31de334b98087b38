/*
 * Holds an image-and-text feed article and maps it to display data. The inherited feed type
 * decides which image list supplies the cover, and the show type picks a FeedType layout value.
 */
package com.ixvatia.model.feed

import org.jetbrains.annotations.Nullable
import java.io.Serializable

data class ImageText(
    @Nullable
    var title: String? = "",
    @Nullable
    var subTitle: String? = "",
    @Nullable
    var summary: String? = "",
    @Nullable
    val coverImages: List<CoverImage>? = emptyList(),
    @Nullable
    val outHeadImageList: List<CoverImage>? = emptyList(),
    @Nullable
    val inHeadImageList: List<CoverImage>? = emptyList(),
    @Nullable
    val content: String? = "",// html 格式
): FeedBaseBean(), Serializable {

    override fun getCoverImage(): String? {
        // Card V2, card V3 and URL feeds take the first outHeadImageList entry; every other type
        // uses coverImages, and an empty or missing list gives null.
        return when (type) {
            FeedType.FeedCardV2.value,
            FeedType.FeedCardV3.value,
            FeedType.FeedUrl.value -> {
                outHeadImageList?.firstOrNull()?.url
            }

            else -> {
                coverImages?.firstOrNull()?.url
            }
        }
    }

    fun getDisplayType(): Int {
        // Any show type not matched below falls back to the big-image layout value.
        return when (showType) {
            FeedShowType.SmallImage.type -> FeedType.FeedTextSmallImage.value
            FeedShowType.DigestLargeImage.type -> FeedType.FeedTextDigestLargeImage.value
            FeedShowType.DigestSmallImage.type -> FeedType.FeedTextDigestLargeImage.value
            else -> FeedType.FeedTextBigImage.value
        }
    }

    override fun getTitleStr(): String? {
        return title
    }

    override fun getDescStr(): String? {
        return subTitle
    }

    override fun getSummaryStr(): String? {
        return summary
    }

    override fun getImagePreloadUrlList(): MutableList<String>? {
        // Uses the same cover choice as getCoverImage.
        val cover = when (type) {
            FeedType.FeedCardV2.value,
            FeedType.FeedCardV3.value,
            FeedType.FeedUrl.value -> {
                outHeadImageList?.firstOrNull()?.url
            }

            else -> {
                coverImages?.firstOrNull()?.url
            }
        }
        // An empty URL yields null rather than a list, so no empty string reaches preloading.
        return cover?.takeIf { it.isNotEmpty() }?.let { mutableListOf(it) }
    }

    override fun getHtmlContent(): String? {
        return content
    }

    fun isSmallImageMode(): Boolean {
        return showType == FeedShowType.SmallImage.type
    }

    fun showContent(): String {
        // Turns each literal two-character backslash-n into a real newline, so "a\nb" as stored
        // text becomes two lines; null content gives an empty string.
        return content?.replace("\\n", "\n") ?: ""
    }
}
