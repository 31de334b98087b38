/*
 * Holds one entry of the mine data list; dataType picks its payload: 0 for a feed card, 1 for a
 * chat and 2 for a Baike entry.
 */
package com.ixvatia.wanyu.data.mine

import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.sse.data.ChatConversationItem

data class MineDataItemResp(
    val id: String,
    val actionId: String,

    val dataType: Int,
    val card: FeedItem,
    val chat: ChatConversationItem,
    val bot: BotItem?,
    val baike: Baike?
) {
    /**
     * Each flag needs both the matching dataType code and a non-null payload.
     */
    val isCard: Boolean
        get() = (dataType == 0 && this.card != null)

    val isChat: Boolean
        get() = (dataType == 1 && this.chat != null)

    val isBaike: Boolean
        get() = (dataType == 2 && this.baike != null)
}
