/*
 * Feed item describing an ad slot by position, code and type; it has no title, description, cover
 * or preload images, so those overrides return null.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class AdPayloadEntity(
    val adPosition: String, // 广告位
    val adCodeId: String,   // 广告代码位
    val adType: String      // 广告类型
) : FeedBaseBean(), Serializable {

    override fun getTitleStr(): String? = null

    override fun getDescStr(): String? = null

    override fun getCoverImage(): String? = null

    override fun getImagePreloadUrlList(): List<String>? = null
}
