/*
 * Request pairing a conversation id with a list of string ids.
 */
package com.ixvatia.model.chat

data class ChatTaskReq(
    val conversationId: String,
    val ids: List<String>
)
