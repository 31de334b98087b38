package com.ixvatia.feed.network.data

/**
 * Feed 多tab响应体
 *
 * @property tagList [List<FeedTabData>]
 */
data class FeedTabResp(
    val tagList: List<FeedTabData>? = null
)
