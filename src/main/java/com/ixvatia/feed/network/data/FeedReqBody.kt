package com.ixvatia.feed.network.data

import com.ixvatia.feed.utils.action.data.CardActionData

/**
 * Feed 请求体
 * @property pushCardId push卡片ID
 * @property entryCardId 入口卡片ID
 * @property requestId 请求ID
 * @property streamId 上一个流ID
 * @property realtime_action_list 短效行为列表
 * @property multimediaTypeList 可播放的多媒体类型列表
 * @property label Feed流多tab的标签
 * @property isRefresh 是否是下拉刷新
 * @property lastCardId 卡片ID
 */
data class FeedReqBody(
    val pushCardId: String? = null,
    val entryCardId: String? = null,
    val requestId: String? = null,
    val streamId: String? = null,
    val realtime_action_list : List<CardActionData>? = null,
    val multimediaTypeList: List<Int>? = null,
    val label: FeedLabelReq? = null,
    val isRefresh: Boolean = true,
    val lastCardId: String? = null,
    val topicId: String? = null,
    val hashtag: String? = null,
    val extraInfo: FeedExtraInfoReq? = null
)
