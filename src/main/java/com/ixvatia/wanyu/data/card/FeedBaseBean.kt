/*
 * Shared mutable state for a feed card: engagement counts and flags, bot and creator identity,
 * book, follow-up questions and request-tracing IDs. backgroundImage, type and recDesc implement
 * IFeedSimpleInfo as final overrides, so subclasses cannot redefine them. The bean is
 * Serializable, and Java serialization carries every field except the transient ones.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

abstract class FeedBaseBean : IFeedSimpleInfo, Serializable {
    // 卡片ID
    var cardId: String = ""

    // 点赞数量
    var likeCount: Int = 0

    // 是否点赞
    var isLiked: Boolean = false

    // 转发数量
    var shareCount: Int = 0

    // 是否收藏
    var isFavorited: Boolean = false

    // 收藏数量
    var favoriteCount: Int = 0

    // 不喜欢数量
    var dislikeCount: Int = 0

    // 是否被不喜欢
    var isDisliked: Boolean = false

    var botId: String = ""
    var botName: String = ""

    var botAvatar: String? = ""

    var botDescription: String? = ""

    var botCreatorUserId: String? = ""

    var creatorUserId: Int = 0
    var creatorUserNickname: String = ""
    var creatorAvatar: String = ""

    var createTimeDesc: String? = null

    var bookId: String? = ""

    var bookName: String? = ""

    var followUpQuestions: List<String>? = emptyList()

    var streamId: String? = ""

    var requestId: String? = ""

    /** 背景图 */
    final override var backgroundImage: String? = null

    var from: String? = ""

    final override var type: Int? = 0

    var localCache: Boolean? = false

    /**
     * Transient, so Java serialization does not carry this position label.
     */
    @Transient
    var analyticsIndex: String = ""

    /**
     * 卡片推荐描述
     */
    final override var recDesc: String? = ""

    /**
     * 卡片推荐ICON
     */
    var recIcon: String? = ""

    var feedRequestType: FeedRequestType? = null

    /**
     * Also transient and left out of serialized copies.
     */
    @Transient
    var is_chat_related: Int = 0
}
