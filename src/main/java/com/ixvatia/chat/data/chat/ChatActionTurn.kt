/*
 * Pairs one turn id with the ids of the sentences listed under that turn.
 */
package com.ixvatia.chat.data.chat

data class ChatActionTurn(
    val turnId: String,
    val sentenceIdList: List<String>
)
