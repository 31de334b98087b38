/*
 * Turns stored conversation history into question and answer display data, and rewrites answer
 * text so that highlighted spans become markdown-style links. translate walks every conversation,
 * then each turn, then each sentence. It sorts sentences by direction into question and answer
 * ChatItems. For answers, it tags each highlight item with its type before calling termHighLight,
 * because that call picks the link form from the type. Each turn adds a QuestionData, then an
 * AnswerData that points back to it, and the result also carries a flag for insufficient coin
 * balance. termHighLightForWebSearch is a narrower variant that handles only web search spans and
 * uses plain char offsets.
 */
package com.ixvatia.chat.data.chat

import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.sse.data.ChatCoinStatus
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.HighLightType
import com.ixvatia.sse.data.TermHighLightItem
import org.json.JSONObject

object ChatHistoryTranslate {

    /**
     * Matches only when the whole text is digits, a dot and optional whitespace, so "12. " is true
     * while "12" and "a1." are false.
     */
    private fun isMarkdownNumberFormat(text: String): Boolean {
        return Regex("\\d+\\.\\s*").matches(text)
    }

    /**
     * Catches a digit-only span whose next character in msg is a dot, for example span "1" ending
     * at index 1 of "1. foo". The end < msg.length test keeps the index lookup in range.
     */
    private fun isNumberFollowedByDot(text: String, msg: String, end: Int): Boolean {
        return text.matches(Regex("\\d+")) && end < msg.length && msg[end] == '.'
    }

    /**
     * Spans count code points, not chars, and match_to is inclusive. Example: in "ab😀cd" an item
     * from 3 to 4 becomes code point range 3..5. The emoji takes two chars, so offsetByCodePoints
     * maps this to char range 4..6 and the span is "cd".
     */
    fun termHighLight(
        msg: String?,
        termHighLightList: List<TermHighLightItem?>?,
        turnId: String?,
        sentenceId: String?
    ): String? {
        // A null message gives null, and a null or empty highlight list returns the message
        // untouched.
        if (msg == null) {
            return null
        } else if (termHighLightList.isNullOrEmpty()) {
            return msg
        }
        val result = StringBuffer(msg)
        // Walk from the end so inserting markup does not shift the offsets still to be processed.
        termHighLightList.reversed().forEach {
            try {
                // A missing offset becomes -1, which makes offsetByCodePoints throw. The catch
                // below logs it and skips that item.
                val from = it?.match_from ?: -1
                val to = (it?.match_to ?: -1) + 1
                val codePointFrom = result.offsetByCodePoints(0, from)
                val codePointTo = result.offsetByCodePoints(0, to)
                val matched_value = result.substring(codePointFrom, codePointTo)
                // When the text at the offsets differs from the expected value, the mismatch is
                // only reported and that span gets no markup.
                if (matched_value != it?.value) {
                    ChatAnalytics2.instance.reportHighLightMismatch(JSONObject().apply {
                        put("turnId", turnId)
                        put("sentenceId", sentenceId)
                        put("from", it?.match_from)
                        put("to", it?.match_to)
                        put("id", it?.id)
                        put("value", it?.value)
                        put("matched_value", matched_value)
                    })
                } else {
                    // Requires a non-empty span that lies inside the buffer.
                    if (codePointFrom in 0..<codePointTo && codePointTo <= result.length) {
                        when (it?.type) {
                            HighLightType.baike -> {
                                // The closing part is inserted at the end before "[" goes in at
                                // the start, so the start index stays valid. A baike span becomes
                                // "[term]" followed by a link carrying the item id.
                                result.insert(codePointTo, "](wxb://baike?id=${it.id})")
                            }

                            HighLightType.marking -> result.insert(codePointTo, "](wxb://marking)")
                            HighLightType.webSearch -> {
                                result.insert(codePointTo, "](wxb://webSearch)")
                            }

                            else -> {}
                        }
                        result.insert(codePointFrom, "[")
                    }
                }
            } catch (e: Exception) {
                // A failure on one item is printed and the loop goes on, so the other spans are
                // still processed.
                e.printStackTrace()
            }
        }
        return result.toString()
    }

    /**
     * Offsets here are used directly as char indices with no code point conversion, and only
     * webSearch items get a closing link part.
     */
    fun termHighLightForWebSearch(
        msg: String?,
        termHighLightList: List<TermHighLightItem?>?,
        turnId: String?,
        sentenceId: String?
    ): String? {
        if (msg == null) {
            return null
        } else if (termHighLightList.isNullOrEmpty()) {
            return msg
        }
        val result = StringBuffer(msg)
        // Walk from the end so inserting markup does not shift the offsets still to be processed.
        termHighLightList.reversed().forEach {
            try {
                val from = it?.match_from ?: -1
                val to = (it?.match_to ?: -1) + 1
                // substring throws for the -1 fallback or an end past the buffer, and the catch
                // below handles it.
                val matchedValue = result.substring(from, to)
                // Skip markdown list numbers such as "1." so they are not turned into links.
                if (isMarkdownNumberFormat(matchedValue) || isNumberFollowedByDot(
                        matchedValue,
                        result.toString(),
                        to
                    )
                ) {
                    return@forEach
                }
                val matched_value = result.substring(from, to)
                if (matched_value != it?.value) {
                    ChatAnalytics2.instance.reportHighLightMismatch(JSONObject().apply {
                        put("turnId", turnId)
                        put("sentenceId", sentenceId)
                        put("from", it?.match_from)
                        put("to", it?.match_to)
                        put("id", it?.id)
                        put("value", it?.value)
                        put("matched_value", matched_value)
                        put("type", it?.type)
                    })
                } else {
                    // Same bounds rule as termHighLight: the span must be non-empty and inside the
                    // buffer before "[" and the closing part are inserted.
                    if (from in 0..<to && to <= result.length) {
                        when (it?.type) {
                            HighLightType.webSearch -> {
                                result.insert(to, "](wxb://webSearch)")
                            }

                            else -> {}
                        }
                        result.insert(from, "[")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result.toString()
    }

    /**
     * The Boolean is true when any answer sentence in the input reports insufficient coin balance.
     * Once set, it stays true.
     */
    fun translate(list: List<ChatConversationItem>): Pair<MutableList<ChatData>, Boolean> {
        var recharge = false
        val dataList = mutableListOf<ChatData>()
        list.forEach { chatConversationItem ->
            chatConversationItem.turnList.forEach turnForeach@{
                // Each turn gets fresh question and answer lists, so data from one turn never
                // mixes into another.
                val qLis = mutableListOf<ChatItem>()
                val aLis = mutableListOf<ChatItem>()
                it.sentenceList.forEach sentenceForeach@{ sentence ->
                    val chatItem = ChatItem(
                        chatConversationItem.userId,
                        chatConversationItem.botId,
                        sentence.contents,
                        chatConversationItem.conversationId,
                        it.turnId,
                        sentence.sentenceId,
                        sentence.sentTime,
                        sentence.feedback,
                        sentence.timestamp
                    ).apply { setFavorited(sentence.isFavorited) }
                    // Sentences whose direction is neither Question nor Answer create a ChatItem
                    // that is never added, so they are dropped.
                    if (sentence.direction == ChatType.Question.value) {
                        chatItem.qStatus = QuestionStatus.sendSuc
                        chatItem.mediaInfos = sentence.mediaInfos
                        chatItem.sseReq = sentence.extraInfo2?.chatReqSnapshot
                        qLis.add(chatItem)
                    } else if (sentence.direction == ChatType.Answer.value) {
                        chatItem.originContents = chatItem.contents
                        chatItem.deepResearch = sentence.extraInfo?.deepResearch
                        chatItem.deepResearch?.apply {
                            handleDetails()
                        }
                        chatItem.sseReq = sentence.extraInfo2?.answerChatReqSnapshot
                        // With blank text and no thinking details, the answer shows the error
                        // string. Highlights, search details and the other extras are then
                        // skipped, but coin data and state are still set below.
                        if (chatItem.contents.isNullOrBlank()
                            && sentence.extraInfo?.agentThinking?.details.isNullOrEmpty()
                        ) {
                            chatItem.contents = StringUtils.getString(R.string.bot_chat_error_content_sse)
                        } else {
                            if (SentenceState.showCancelText(sentence.state)) {
                                chatItem.answerFinishMessage =
                                    StringUtils.getString(R.string.bot_chat_sse_cancel_msg)
                            }
                            sentence.termHighLight?.forEach {
                                it.type = HighLightType.baike
                            }
                            sentence.markingHighLight?.forEach {
                                it.type = HighLightType.marking
                            }
                            chatItem.putHighLight(sentence.termHighLight)
                            chatItem.putHighLight(sentence.markingHighLight)
                            chatItem.webSearch = sentence.extraInfo?.webSearchDetail
                            chatItem.onlineSearchDetail = sentence.extraInfo?.onlineSearch
                            sentence.extraInfo?.agentThinking?.details?.let {
                                // Thinking steps whose stage is unknown are left out of the list.
                                chatItem.agentThinkingList.addAll(it.filter { !it.isUnknownStage })
                            }
                            sentence.extraInfo?.whiteBoardEnabled?.also {
                                chatItem.whiteBoardEnabled = it
                            }
                            sentence.extraInfo?.answerVisualization?.also {
                                chatItem.whiteBoardUrl = it
                            }
                            sentence.extraInfo?.refHostName?.also {
                                chatItem.refHostName = it
                            }
                            sentence.extraInfo?.also {
                                chatItem.xbbEvent = it.suggestionR1
                            }
                            chatItem.termHighLight = sentence.termHighLight
                            chatItem.markingHighLight = sentence.markingHighLight
                            // The highlight list comes from the item's onlyHighLight, and the
                            // resulting contents keep the turn and sentence ids for mismatch
                            // reports.
                            chatItem.contents =
                                termHighLight(
                                    chatItem.contents,
                                    chatItem.onlyHighLight,
                                    chatItem.turnId,
                                    chatItem.sentenceId
                                )
                            chatItem.lastEventIndexLocal = sentence.extraInfo?.lastEventIndex
                        }
                        // Handled for every answer, including the error-text case, so a low
                        // balance raises the recharge flag even when the answer is empty.
                        sentence.extraInfo?.coin?.let { coin ->
                            chatItem.coin = coin
                            if (coin.status == ChatCoinStatus.INSUFFICIENT_BALANCE.status) {
                                recharge = true
                            }
                        }
                        sentence.extraInfo?.coinErrTextConfig?.also {
                            chatItem.coinErrTextConfig = it
                        }
                        chatItem.sseState = sentence.state
                        aLis.add(chatItem)
                    }
                }
                // Stays null when the turn has no question, so the answer data is then built with
                // no linked question.
                var qData: QuestionData? = null
                if (qLis.isNotEmpty()) {
                    qData = QuestionData(ArrayList(qLis)).apply {
                        // timeId is taken from the turnId of the item returned by curChatItem().
                        timeId = curChatItem().turnId
                    }
                    dataList.add(qData)
                }
                if (aLis.isNotEmpty()) {
                    val aData = AnswerData(ArrayList(aLis), qData).apply {
                        timeId = curChatItem().turnId
                    }
                    dataList.add(aData)
                }
            }
        }
        // Blocks are in input order: within each turn, question data comes before answer data.
        return Pair(dataList, recharge)
    }
}
