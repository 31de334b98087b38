/*
 * Names a conversation and the single turn in it to delete.
 */
package com.ixvatia.chat.data.chat

data class ChatDeleteTurnReq(
    val conversationId: String,
    val turnId: String
)
