package com.ixvatia.wanyu.event

/**
 * Like and dislike counts are Int while favorite and share counts are Long.
 */
data class CardMessageEvent(
    val cardId: String, // 卡片id
    val isLike: Boolean, // 是否点赞
    val isDisLike: Boolean, // 是否反对
    val isFavorite: Boolean, // 是否收藏
    val likeCount: Int,
    val disLikeCount: Int,
    val favoriteCount: Long, // 收藏数量
    val shareCount: Long, // 分享数量
)
