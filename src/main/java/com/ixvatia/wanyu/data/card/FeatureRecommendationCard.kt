/*
 * Feed card model pairing a title, subtitle and cover image with feature entries read from the key
 * botList, exposed through the FeedBaseBean accessors.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

import oe.c_2

import com.ixvatia.wanyu.data.card.FeedBaseBean

data class FeatureRecommendationCard(
    val title: String? = "",
    val subTitle: String? = "",
    val image: CoverImage? = null,
    val style: Int? = 0,
    @c_2("botList")
    val featureCards: List<FeatureCardBean>? = null,
) : FeedBaseBean(), Serializable {
    override fun getTitleStr(): String? {
        return title
    }

    override fun getDescStr(): String? {
        return subTitle
    }

    override fun getCoverImage(): String? {
        return image?.url
    }

    override fun getImagePreloadUrlList(): List<String?>? {
        // An empty URL maps to null, so the preload list is null rather than holding an empty
        // string, while a real URL gives a one-item list.
        return image?.url?.ifEmpty { null }?.let {
            ArrayList<String>().apply {
                add(it)
            }
        }
    }

    fun isMultiStyle(): Boolean{
        // A null style or any value other than 1 gives false.
        return style == 1
    }
}
