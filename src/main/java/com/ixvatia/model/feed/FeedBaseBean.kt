/*
 * Abstract serializable base for feed cards, holding the card, topic, interaction counts, creator,
 * bot, tracking and client-side fields they share. It implements IFeedSimpleInfo by giving the
 * background image as the only preload URL and no summary text, and subclasses may override both.
 */
package com.ixvatia.model.feed

import com.ixvatia.model.topic.Topic
import java.io.Serializable

abstract class FeedBaseBean : IFeedSimpleInfo, Serializable {

    var cardId = ""

    var topic: Topic? = null

    var likeCount = 0

    var dislikeCount = 0

    var followUpQuestions: List<String>? = emptyList()

    var favoriteCount: Long = 0

    var shareCount: Long = 0

    var isFavorited = false

    var isLiked = false

    var isDisliked = false

    @Deprecated("3.1版本该用labelIconUrl")
    var isExclusive: Boolean? = null
        /**
         * The setter is private, so code outside this class can only read it.
         */
        private set

    var backgroundImage: String? = null

    var themeColor: String? = null

    var createTimestamp: Long? = null

    var createTimeDesc: String? = null

    @Deprecated("按照产品意见，作废")
    var bookId: String? = ""

    @Deprecated("按照产品意见，作废")
    var bookName: String? = ""

    var creatorUserId = 0

    var creatorUserNickname = ""

    var creatorAvatar = ""

    var labelIconUrl: String? = null

    var infoSourceList: InfoSourceList? = null

    var botId: String? = ""

    var botName: String? = ""

    var botAvatar: String? = ""

    var botDescription: String? = ""

    // bot 创建者 id，所有权参数
    var botCreatorUserId: String? = ""

    var infoSourceSumNm: Int? = null

    // 追踪参数
    var reportPointParam: String? = null

    var recDesc: String? = ""

    var recIcon: String? = ""

    /**
     * 以下字段为端上的相关逻辑字段
     */
    @Transient
    var is_chat_related = 0

    /**
     * Marked transient, so Java serialization does not carry this value over.
     */
    @Transient
    var analyticsIndex: String = ""

    var localCache: Boolean? = false //是否是本地化bean

    override fun getInnerImagePreloadUrlList(): List<String>? {
        // Gives a one-element list with the background image, or null when that image is unset.
        return if (backgroundImage != null) arrayListOf(backgroundImage!!) else null
    }

    override fun getSummaryStr(): String? = null

    var streamId: String? = ""
    var requestId: String? = ""
    var from: String? = ""

    var type: Int? = 0
    /**
     * These start as the type codes of the Default entries until they are assigned.
     */
    var cardType: Int? = FeedSubType.Default.type
    var showType: Int? = FeedShowType.Default.type

    var feedRequestType: FeedRequestType?= null
}
