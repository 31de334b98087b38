package com.ixvatia.wanyu.data.bot

import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.data.chat.HighLightType
import com.ixvatia.chat.data.chat.SentenceState
import com.ixvatia.chat.data.chat.TermHighLightItem
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.api.AnalyticsReporter
import com.ixvatia.wanyu.data.BaseResponse
import org.json.JSONObject

object ChatHistoryTranslate {

    // 翻译接口获取的聊天历史记录 为前端数据结构[ChatData]
    fun translate(
        resp: BaseResponse<List<ChatConversationItem>>,
    ): List<ChatData> {
        // The output keeps server order: conversations, then turns, then the question before the
        // answer within each turn.
        val chatDataList: MutableList<ChatData> = mutableListOf()

        resp.data.forEach { item ->
            item.turnList.forEach { turn ->
                val questionChatDataList: ArrayList<ChatItem> = arrayListOf()
                val answerChatDataList: ArrayList<ChatItem> = arrayListOf()

                turn.sentenceList?.forEach { sentence ->
                    val chatItem = ChatItem(
                        userId = item.userId,
                        botId = item.botId,
                        conversationId = item.conversationId,
                        turnId = turn.turnId,
                        sentenceId = sentence.sentenceId,
                        sentTime = sentence.sentTime,
                        contents = sentence.contents,
                        feedback = sentence.feedback,
                        timestamp = sentence.timestamp,
                    )
                    // Sentences whose direction is neither question nor answer fall through and
                    // are dropped.
                    when {
                        sentence.direction == ChatType.Question.value -> {
                            chatItem.qStatus = QuestionStatus.sendSuc
                            questionChatDataList.add(chatItem)
                        }
                        sentence.direction == ChatType.Answer.value -> {
                            chatItem.originContents = chatItem.contents
                            if (SentenceState.showCancelText(sentence.state)) {
                                chatItem.answerFinishMessage = StringUtils.getString(R.string.bot_chat_sse_cancel_msg)
                            } else {
                                val perContentsPass = chatItem.contents
                                // Null or blank answer text is replaced with the error string and
                                // gets no highlighting.
                                if (perContentsPass.isNullOrBlank()) {
                                    chatItem.contents = StringUtils.getString(R.string.bot_chat_error_content_sse)
                                } else {
                                    // The type tags set here decide which link suffix
                                    // termHighLight writes for each span.
                                    sentence.termHighLight?.forEach {
                                        it.type = HighLightType.baike
                                    }
                                    sentence.markingHighLight?.forEach {
                                        it.type = HighLightType.marking
                                    }
                                    chatItem.putHighLight(sentence.termHighLight)
                                    chatItem.putHighLight(sentence.markingHighLight)
                                    chatItem.termHighLight = sentence.termHighLight
                                    chatItem.markingHighLight = sentence.markingHighLight
                                    // The list passed in is the item's onlyHighLight, not the two
                                    // lists stored just above.
                                    chatItem.contents = termHighLight(chatItem.contents, chatItem.onlyHighLight, chatItem.turnId, chatItem.sentenceId)
                                }
                            }
                            chatItem.sseState = sentence.state
                            answerChatDataList.add(chatItem)
                        }
                    }
                }
                // Kept so that the answer of the same turn can point at its question; it stays
                // null when the turn has no question sentences.
                var questionData: QuestionData? = null
                if (questionChatDataList.isNotEmpty()) {
                    questionData = QuestionData(questionChatDataList)
                    questionData.timeId = questionData.curChatItem().turnId
                    chatDataList.add(questionData)
                }
                if (answerChatDataList.isNotEmpty()) {
                    val answerData = AnswerData(answerChatDataList, questionData)
                    answerData.timeId = answerData.curChatItem().turnId
                    chatDataList.add(answerData)
                }
            }
        }
        return chatDataList
    }

    fun termHighLight(
        contents: String?,
        termHighLightList: List<TermHighLightItem>?,
        turnId: String?,
        sentenceId: String?
    ): String? {
        // Null contents return null, and a null or empty highlight list returns the text
        // unchanged.
        val msg = contents ?: return contents

        if (termHighLightList.isNullOrEmpty()) {
            return msg
        }
        val sb = StringBuffer(msg)

        // Spans are handled from last to first so that inserting text at a later position does not
        // shift the offsets of earlier spans; this holds when the list is ordered by position.
        val reverse = termHighLightList.reversed()
        reverse.forEach { item ->
            val from = item.match_from
            // match_to is inclusive, so one is added to get an exclusive end.
            val to = item.match_to + 1

            try {
                val from1 = sb.offsetByCodePoints(0, from)
                val to1 = sb.offsetByCodePoints(0, to)
                val subStr = sb.substring(from1, to1)
                // A span whose text differs from its recorded value is reported and left unmarked.
                if (subStr != item.value) {
                    // 上报埋点
                    val json = JSONObject().apply {
                        put("turnId", turnId)
                        put("sentenceId", sentenceId)
                        put("from", item.match_from)
                        put("to", item.match_to)
                        put("id", item.id)
                        put("value", item.value)
                        put("matched_value", subStr)
                    }
                    AnalyticsReporter.instance.report(json)
                } else if (from1 < 0 || from1 >= to1 || to1 > sb.length) { // justify if the insert position is reasonable
                    // 位置不合理时不插入
                } else {
                    //添加后缀
                    when (item.type) {
                        HighLightType.marking -> {
                            val suffix = "](wxb://marking)"
                            sb.insert(to1, suffix)
                        }
                        HighLightType.baike -> {
                            val suffix =
                                String.format("](wxb://baike?id=%s)", item.id)
                            sb.insert(to1, suffix)
                        }
                        else -> {

                        }
                    }
                    //添加前缀
                    val prefix = "["
                    // The prefix goes in after the suffix, because inserting at from1 first would
                    // push the end position one char to the right.
                    sb.insert(from1, prefix)
                }
            } catch (e: Exception) {
                // Out-of-range offsets throw here; that span is skipped, and insertions already
                // made stay in place.
                e.printStackTrace()
            }
        }
        return sb.toString()
    }
}
