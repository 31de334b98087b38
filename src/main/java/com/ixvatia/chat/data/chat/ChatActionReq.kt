/*
 * Groups an action's type and name with bot and conversation ids and the list of turns it covers.
 */
package com.ixvatia.chat.data.chat

data class ChatActionReq(
    val actionType: Int,
    val action: String,
    val botId: String,
    val conversationId: String,
    val turns: List<ChatActionTurn>
)
