/*
 * Joins a response's session list with its bot map, keyed by botId.
 */
package com.ixvatia.model.chat

import androidx.annotation.Nullable

data class RecentSessionListResp(
    @Nullable
    val botInfo: Map<String, BotItem>? = null,
    @Nullable
    val conversationInfos: List<RecentSessionData>? = null,
) {
    /**
     * Each session is copied with botInfo looked up by botId, so a missing key or a null map sets
     * it to null. A null list yields an empty list.
     */
    val showConversationInfos: List<RecentSessionData> get() {
        return conversationInfos?.map {
            it.copy(botInfo = botInfo?.get(it.botId))
        } ?: emptyList()
    }
}
