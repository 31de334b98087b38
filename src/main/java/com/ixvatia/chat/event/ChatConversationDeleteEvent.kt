/*
 * Event carrying the id of a deleted conversation; cId may be null.
 */
package com.ixvatia.chat.event

data class ChatConversationDeleteEvent(
    val cId: String?,
)
