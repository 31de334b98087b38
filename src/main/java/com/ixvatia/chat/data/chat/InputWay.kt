/*
 * Lists the ways a chat question can be entered and maps a ChatQuestionRefer to one of them.
 */
package com.ixvatia.chat.data.chat

/**
 *  输入方式
 */
enum class InputWay {
    proactive, // 聊天页主动输入,
    voice, // 语音输入
    push, // 点击推送卡片的输入
    related, // 关联问法点击
    icebreaking, // 开场推荐卡点击
    recommend, // 13宫格推荐、晚安推荐问题点击
    fromCard, // 从卡片页圈选文字提问
    ;

    companion object {
        /**
         * Input, Retry, null and any unlisted refer all give proactive. The recommend value is
         * never returned by this mapping.
         */
        fun getByQRefer(refer: ChatQuestionRefer?): InputWay {
            val p = if (refer is ChatQuestionRefer.IceBreaking) {
                icebreaking
            } else if (refer is ChatQuestionRefer.Input) {
                proactive
            } else if (refer is ChatQuestionRefer.Voice) {
                voice
            } else if (refer is ChatQuestionRefer.Push) {
                push
            } else if (refer is ChatQuestionRefer.ChatRelated) {
                related
            } else if (refer is ChatQuestionRefer.CardRelative) {
                fromCard
            } else if (refer is ChatQuestionRefer.Retry) {
                proactive
            } else {
                proactive
            }
            return p
        }
    }
}
