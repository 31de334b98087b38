/*
 * Tags where a chat question came from. Origins without data are singleton objects, while retries,
 * related-question picks and card-linked questions carry the items or card id they refer to.
 */
package com.ixvatia.wanyu.data.bot

sealed class ChatQuestionRefer {
    data object Input : ChatQuestionRefer()

    data class Retry(val q: ChatItem) : ChatQuestionRefer()

    data class ChatRelated(
        val q: ChatItem, val a: ChatItem, val index: Int,
    ) : ChatQuestionRefer()

    data class CardRelative(val cardId: String?) : ChatQuestionRefer()

    data object Voice : ChatQuestionRefer()

    data object IceBreaking : ChatQuestionRefer()
    data object Recommend : ChatQuestionRefer()

    data object Push : ChatQuestionRefer()
}
