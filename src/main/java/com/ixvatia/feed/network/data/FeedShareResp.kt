/*
 * Share response with an optional chat-allowed flag and conversation list, both defaulting to
 * null.
 */
package com.ixvatia.feed.network.data

import com.ixvatia.sse.data.ChatConversationItem

data class FeedShareResp(
    val isAllowChat: Boolean? = null,
    val conversationList: List<ChatConversationItem>? = null,
)
