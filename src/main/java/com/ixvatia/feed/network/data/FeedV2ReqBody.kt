package com.ixvatia.feed.network.data

/**
 * feed v2 请求体
 * @property lastCardId 最后一张卡片ID
 * @property pullType 拉取类型
 */
data class FeedV2ReqBody(
    val lastCardId: String? = null,
    val pullType: Int = 0
)
