/*
 * Lists the ways a question can enter a chat and maps a question refer onto one of them.
 */
package com.ixvatia.wanyu.data.bot

enum class InputWay {
    proactive,     // 主动输入
    voice,         // 语音输入
    push,          // 推送
    related,       // 相关推荐
    icebreaking,   // 破冰推荐
    recommend,     // 推荐
    fromCard;      // 卡片推进对话

    companion object {
        /**
         * Null, Retry and any refer not listed fall back to proactive, so a retried question
         * reports the same way as typed input.
         */
        fun getByQRefer(refer: ChatQuestionRefer?): InputWay {
            return when (refer) {
                is ChatQuestionRefer.IceBreaking -> icebreaking
                is ChatQuestionRefer.Recommend -> recommend
                is ChatQuestionRefer.Input -> proactive
                is ChatQuestionRefer.Voice -> voice
                is ChatQuestionRefer.Push -> push
                is ChatQuestionRefer.ChatRelated -> related
                is ChatQuestionRefer.CardRelative -> fromCard
                is ChatQuestionRefer.Retry -> proactive
                else -> proactive
            }
        }
    }
}
