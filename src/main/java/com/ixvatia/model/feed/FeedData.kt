/*
 * Yields a BotItem for a non-empty botId, otherwise null.
 */
package com.ixvatia.model.feed

import com.ixvatia.model.chat.BotItem

fun FeedBaseBean.buildBotItem(): BotItem? {
    return if (botId.isNullOrEmpty()) {
        null
    } else {
        BotItem(id = botId ?: "")
    }
}
