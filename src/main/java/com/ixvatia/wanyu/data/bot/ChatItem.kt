/*
 * Holds one chat message with its like/dislike feedback, term highlight ranges and status flags
 * for questions, answers and polling, on top of the shared message fields. The feedback getters
 * read the current `feedback` value and give the action string and new value for a like or dislike
 * tap. `putHighLight` merges incoming highlight ranges into `onlyHighLight`.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.chat.data.chat.TermHighLightItem
import com.ixvatia.wanyu.data.card.CardItem

class ChatItem(
    userId:String = "",
    botId:String = "",
    contents:String? = "",
    conversationId:String = "",
    turnId:String ="",
    sentenceId:String = "",
    @Deprecated("作废，使用字段timestamp")
    private val sentTime: String? = "",
    var feedback:Int = 0,//：0-未反馈，1-点赞，2-点踩
    var timestamp:String? = null
): ChatItemBase(userId, botId, contents, conversationId, turnId, sentenceId) {

    /**
     * Leaves conversation, turn and sentence ids and `sentTime` empty, `feedback` at 0 and
     * `timestamp` null.
     */
    constructor(userId: String, botId: String, contents: String) :
            this(userId, botId, contents, "", "", "", "")

    var answerFinishMessage:String? = null//结束的时候，后台返回的内容
    /**
     * 停止原因的支持列表
     */
    var answerFinishStatus = AnswerFinishStatus.CLOSE

    var termHighLight:List<TermHighLightItem>? = null
    var isPollingData = false
    var answerIsPolling = false
    var refer4Question: ChatQuestionRefer? = null // 问题引用的资料

    /**
     * Any value outside 0..2 is treated like 2. For example, 2 gives "cancel,like", which clears
     * the dislike and then likes.
     */
    val feedbackActions4Like:String get() = when(feedback) {
        0 -> "like"
        1 -> "cancel"
        2 -> "cancel,like"
        else -> "cancel,like"
    }

    /**
     * A like tap toggles 1 back to 0. Any other value becomes 1.
     */
    val feedbackResult4Like:Int get() = when(feedback) {
        0 -> 1
        1 -> 0
        2 -> 1
        else -> 1
    }

    /**
     * Mirrors the like case. For example, 1 gives "cancel,dislike".
     */
    val feedbackActions4DisLike:String get() = when(feedback) {
        0 -> "dislike"
        1 -> "cancel,dislike"
        2 -> "cancel"
        else -> "cancel,dislike"
    }

    /**
     * A dislike tap toggles 2 back to 0. Any other value becomes 2.
     */
    val feedbackResult4DisLike:Int get() = when(feedback) {
        0 -> 2
        1 -> 2
        2 -> 0
        else -> 2
    }

    /**
     * Highlights, statuses, cards, suggested questions and the base fields not passed here
     * (`isBanned`, `showSelectStatus`, `originContents`, `errorCode`) return to their defaults.
     */
    override fun copy(): ChatItem {
        return ChatItem(userId, botId, contents, conversationId, turnId, sentenceId, sentTime, feedback, timestamp)
    }

    var sseState: Int? = null

    //只有高亮 符号
    var onlyHighLight:List<TermHighLightItem> = arrayListOf()

    var markingHighLight:List<TermHighLightItem>? = null
    var qStatus = QuestionStatus.connect
    var answerStatus = AnswerStatus.end

    /**
     * 更新高亮状态
     * */
    fun putHighLight(highLight: List<TermHighLightItem>?) {
        // Null leaves the list unchanged. An empty list still rebuilds it, which collapses any
        // overlapping existing ranges.
        if(highLight == null) return
        val handleList = mutableListOf<TermHighLightItem>()
        // Level 1 marks ranges already held and level 2 marks incoming ones, so an overlap can
        // tell them apart.
        val h1 = onlyHighLight.map { it.copy(mergeLevel = 1) }
        val h2 = highLight.map { it.copy(mergeLevel = 2) }

        // 合并
        val sortedAll = (h1 + h2).sortedBy { it.match_from }
        sortedAll.forEach { item ->
            if (handleList.isNotEmpty() && handleList.last().match_to >= item.match_from) {
                var lastIndex = handleList.size -1
                val lastItem = handleList.last()
                val mergeLevelNew = item.mergeLevel
                // 重叠时只有旧高亮(1)替换新高亮(2)，其余重叠项丢弃
                if (lastItem.mergeLevel == 2 && mergeLevelNew == 1) {
                    handleList[lastIndex] = item
                }
            } else {
                handleList.add(item)
            }
        }
        this.onlyHighLight = handleList
    }

    var onlyShowContent = false
    var messageLoadingText:String = ""
    var isNewStart4Answer = "0" // 是否是开始问答
    var suggestedQuestions: List<String>? = listOf()
    var cards:List<CardItem>? = listOf()

}
