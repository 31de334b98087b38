/*
 * A feed item that pairs one cover image with feature cards, which Gson reads from the JSON key
 * botList.
 */
package com.ixvatia.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.collections.arrayListOf

data class FeatureRecommendationCard(
    val title: String? = "",
    val subTitle: String? = "",
    val image: CoverImage? = null,
    val style: Int? = 0,
    val titleColor: String? = null,
    val subTitleColor: String? = null,
    @SerializedName("botList")
    val featureCards: List<FeatureCardBean>? = null
) : FeedBaseBean(), Serializable {

    override fun getImagePreloadUrlList(): List<String>? {
        // Returns null, not an empty list, when the image or its URL is missing or empty.
        return image?.url?.takeIf { it.isNotEmpty() }?.let { arrayListOf(it) }
    }

    override fun getCoverImage(): String? = image?.url

    /**
     * A null style, or any style other than 1, counts as single style.
     */
    fun isMultiStyle(): Boolean = style == 1

    override fun getDescStr(): String? = subTitle

    override fun getTitleStr(): String? = title
}
