package com.ixvatia.model.feed

import java.io.Serializable

/**
 * Ad slots ride in the feed list but carry no content, so every display property returns null.
 */
data class AdPayloadEntity(
    val adPosition: String, // 广告位
    val adCodeId: String,   // 广告代码位
    val adType: String      // 广告类型
) : FeedBaseBean(), Serializable {

    override val titleStr: String?
        get() = null

    override val descStr: String?
        get() = null

    override val coverImage: String?
        get() = null

    override val imagePreloadUrlList: List<String>?
        get() = null
}
