/*
 * Holds a feed tab's name and description and converts them into a type-0 label request.
 */
package com.ixvatia.feed.network.data

/**
 * @property name 标签名称
 * @property content 标签描述
 */
data class FeedTabData(
    val name: String? = "",
    val content: String? = ""
)

fun FeedTabData.asFeedLabelReq(): FeedLabelReq? {
   /**
    * Null only when both fields are null; a lone null field becomes an empty string.
    */
   if (name == null && content == null) {
       return null
   }

    return FeedLabelReq(key = name ?: "", content = content ?: "", type = 0)
}
