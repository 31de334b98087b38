/*
 * Tags where a sent question came from: singletons for typed, voice, push and ice-breaking
 * sources; data classes carry the card id, related turn and index, or retried turn and sentence.
 */
package com.ixvatia.chat.data.chat

/**
 * Sealed, so a when over it can be exhaustive.
 */
sealed class ChatQuestionRefer {

    /**
     * 其他来源文本
     */
    data object Input : ChatQuestionRefer()

    /**
     * 语音来源
     */
    data object Voice : ChatQuestionRefer()

    /**
     * 推送来源
     */
    data object Push : ChatQuestionRefer()

    /**
     * card 相关的问题
     */
    data class CardRelative(val cardId: String?) : ChatQuestionRefer()

    /**
     * 剩余问题
     */
    data class ChatRelated(
        val turnId: String,
        val index: Int,
        val fromIceBreaking: Boolean = false
    ) : ChatQuestionRefer()

    /**
     * 重复触发的问题
     */
    data class Retry(
        val turnId: String,
        val sentenceId: String,
        val skipThink: Int? = null
    ) : ChatQuestionRefer()

    /**
     * 点击破冰问题
     */
    data object IceBreaking : ChatQuestionRefer()

}
