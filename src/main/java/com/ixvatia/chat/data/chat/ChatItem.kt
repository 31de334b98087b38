/*
 * ChatItem holds one chat message: identity and content go to ChatItemBase, and the class adds
 * mutable answer state such as polling, statuses, highlights, search references, coin
 * configuration, favorite flag and feedback flag. Some members are derived views. getCoinErrConfig
 * parses a JSON string once and caches the result, putHighLight merges new highlight ranges into
 * onlyHighLight, and getRefHostInfoList falls back to online-search references. The favorite and
 * feedback helpers turn the current integer flag into the action string to send and the value to
 * store after success. copy keeps only constructor values, so any state set later is lost.
 */
package com.ixvatia.chat.data.chat

import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.sse.data.CoinErrTextConfigObj
import com.ixvatia.sse.data.CoinObj
import com.ixvatia.sse.data.DeepResearch
import com.ixvatia.sse.data.MediaInfo
import com.ixvatia.sse.data.OnlineSearchDetail
import com.ixvatia.sse.data.OnlineSearchObj
import com.ixvatia.sse.data.RefInfo
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.data.TermHighLightItem
import com.ixvatia.sse.data.WebSearchContent

/**
 *  消息实体类
 *  @userId  用户ID
 *  @botId   bot的id
 *  @contents 具体的消息类型，如文字，url等
 *  @feedback 用户反馈标识，0：无反馈，1：点赞，2：点踩
 *  @sentTime  发送时间
 *  @conversationId  会话id
 *
 */
class ChatItem(
    userId: String = "",
    botId: String = "",
    contents: String? = "",
    conversationId: String = "",
    // 对话轮次id
    turnId: String = "",
    //句子ID
    sentenceId: String = "",
    @Deprecated("作废，使用字段timestamp")
    private var sentTime: String? = "",
    var feedback: Int = 0,
    // 消息时间
    var timestamp: String? = null,
) : ChatItemBase(
    userId = userId,
    botId = botId,
    contents = contents,
    conversationId = conversationId,
    turnId = turnId,
    sentenceId = sentenceId
) {
    /**
     * Fills conversationId, turnId, sentenceId and sentTime with empty strings; feedback 0 and a
     * null timestamp come from the primary defaults.
     */
    constructor(userId: String, botId: String, contents: String) : this(userId, botId, contents, "", "", "", "")

    //答句是否在轮询
    var answerIsPolling: Boolean = false

    // 其他bot的事件数据
    var xbbEvent: SqOtherBot? = null

    var whiteBoardEnabled: Boolean? = null

    // 白板URL
    var whiteBoardUrl: String? = null

    //是否联网搜索关闭
    var onlineSearchClose: Boolean? = null

    //DeepSeek是否关闭
    var deepSeekClose: Boolean? = null
    var lastEventIndexServer: Int? = null
    var lastEventIndexLocal: Int? = null

    // 最终显示的高亮标注
    var onlyHighLight = mutableListOf<TermHighLightItem>()

    //新的高亮标注字段
    var termHighLight: List<TermHighLightItem>? = null

    //基础专属标注
    var markingHighLight: List<TermHighLightItem>? = null

    var answerFinishMessage: String? = null

    var qStatus: QuestionStatus = QuestionStatus.connect
    var answerStatus: AnswerStatus = AnswerStatus.end
    var answerFinishStatus: AnswerFinishStatus = AnswerFinishStatus.CLOSE
    var mediaInfos: List<MediaInfo>? = null
    var refHostName: List<RefInfo>? = null
    var messageLoadingText: String = ""

    var isNewStart4Answer: String = "0"

    //coin
    var coin: CoinObj? = null
    var coinErrTextConfig: String? = null

    @Transient
    var coinErrTextConfigObj: CoinErrTextConfigObj? = null
    fun getCoinErrConfig(reParse: Boolean = false): CoinErrTextConfigObj? {
        if (coinErrTextConfigObj == null || reParse) coinErrTextConfigObj =
            GsonUtils.fromJson(coinErrTextConfig, CoinErrTextConfigObj::class.java)
        return coinErrTextConfigObj
    }
    var onlineSearchDetail: OnlineSearchObj? = null

    // 在已有的联网搜索详情后追加新的详情
    fun addOnlineSearchDetail(details: List<OnlineSearchDetail>) {
        val obj = OnlineSearchObj(ArrayList())
        onlineSearchDetail?.details?.let { obj.details?.addAll(it) }
        obj.details?.addAll(details)
        onlineSearchDetail = obj
    }

    //用于控制是否只展示内容
    var onlyShowContent: Boolean = false

    //深度研究内容
    var deepResearch: DeepResearch? = null

    var webSearch: WebSearchContent? = null

    @Transient
    var querySource: ChatQuerySource = ChatQuerySource.chat_keyboard

    @Transient
    var refer4Question: ChatQuestionRefer? = null

    // 优先取refHostName，为空时取联网搜索详情中的引用信息
    fun getRefHostInfoList(): List<RefInfo>? {
        return if (refHostName.isNullOrEmpty()) onlineSearchDetail?.getRefHostInfoList()?.filterNotNull()
        else refHostName
    }

    /**
     * For example, turnId "t1" and sentenceId "3" give "t1_3"; empty ids give "_".
     */
    fun getTsId(): String {
        return turnId + "_" + sentenceId
    }

    /**
     * Old items are tagged 1 and incoming ones 2, then sorted by match_from; the stable sort puts
     * old before new on ties. An item is kept only if it starts after the last kept item's
     * match_to, so touching ends count as overlap. On overlap an old item replaces a kept new one;
     * in every other case the later item is dropped. Example: old [5,10], new [0,6] and [12,15]
     * sort to [0,6], [5,10], [12,15]; [5,10] replaces [0,6], and the result is [5,10], [12,15]. A
     * null list changes nothing.
     */
    fun putHighLight(highLight: List<TermHighLightItem>?) {
        if (highLight == null) return
        val old = onlyHighLight.map { it.copy(mergeLevel = 1) }
        val new = highLight.map { it.copy(mergeLevel = 2) }
        val temp = (old + new).sortedBy { it.match_from }
        val result = mutableListOf<TermHighLightItem>()
        temp.forEach {
            if (result.isEmpty() || result.last().match_to < it.match_from) {
                result.add(it)
            } else if (result.last().mergeLevel == 2 && it.mergeLevel == 1) {
                // 重叠时用旧的标注替换新的标注
                result[result.size - 1] = it
            }
        }
        onlyHighLight = result
    }

    var sseState: Int? = null
    var sseReq: SSEReq? = null

    /**
     * Statuses, highlights, favorite flag, coin data and base fields such as errorCode start again
     * from their defaults.
     */
    override fun copy(): ChatItem {
        return ChatItem(
            userId = this.userId,
            botId = this.botId,
            contents = this.contents,
            conversationId = this.conversationId,
            turnId = this.turnId,
            sentenceId = this.sentenceId,
            sentTime = this.sentTime,
            feedback = this.feedback,
            timestamp = this.timestamp
        )
    }

    //收藏
    private var isFavorited: Int = 0

    fun setFavorited(isFavorited: Int) {
        this.isFavorited = isFavorited
    }

    fun isFavorited(): Int {
        return this.isFavorited
    }

    fun isFavoritedOn(): Boolean {
        return this.isFavorited == 1
    }

    /**
     * Flag 0 asks for "favorite"; any other value asks for "cancel_favorite". favoritedActionSuc
     * then flips 0 to 1 and any nonzero value to 0.
     */
    fun favoritedAction(): String {
        return if (this.isFavorited == 0) "favorite" else "cancel_favorite"
    }

    fun favoritedActionSuc() {
        this.isFavorited = if (this.isFavorited == 0) 1 else 0
    }

    //点赞点踩
    fun getFeedbackActions4Like(): String {
        // 0：无赞踩，1：赞，2：踩
        return when (feedback) {
            0 -> "like"
            1 -> "cancel"
            else -> "cancel,like"
        }
    }

    /**
     * Pairs with getFeedbackActions4Like. Feedback 0 gives "like" and result 1, 1 gives "cancel"
     * and result 0, and 2 gives "cancel,like" and result 1, so the dislike is removed first.
     */
    fun getFeedbackResult4Like(): Int {
        val need2CancelLike = this@ChatItem.feedback == 1
        return if (need2CancelLike) 0 else 1
    }

    /**
     * Mirrors the like pair: 0 gives "dislike" and result 2, 2 gives "cancel" and result 0, and 1
     * gives "cancel,dislike" and result 2.
     */
    fun getFeedbackActions4DisLike(): String {
        return when (feedback) {
            0 -> "dislike"
            2 -> "cancel"
            else -> "cancel,dislike"
        }
    }

    fun getFeedbackResult4DisLike(): Int {
        val need2CancelDisLike = this@ChatItem.feedback == 2
        return if (need2CancelDisLike) 0 else 2
    }

    fun isDisLike() = feedback == 2
    fun isLike() = feedback == 1

    //推荐问句
    var suggestedQuestions: List<String>? = emptyList()
    var agentThinkingList: MutableList<SseEventItem.AgentThinking> = mutableListOf()
}
