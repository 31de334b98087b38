/*
 * Payload of one server-sent event; every field except code has a default, so code must always be
 * supplied.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.wanyu.data.card.CardItem

data class SSEBody(
    val conversationId: String? = "",
    val turnId: String? = "",
    val querySentenceId: String? = "",
    val answerSentenceId: String? = "",
    val content: String? = "",
    var cards: List<CardItem>? = emptyList(),
    val code: Int?,
    val message: String? = "",
)
