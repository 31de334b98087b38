package com.ixvatia.chat.utils

import com.ixvatia.model.chat.BotItem

object BotItemUtils {
    /** The "empty chat" entry of the recommended bots has no bot id: it opens a blank input. */
    fun isUseEmptyChatInput(bot: BotItem): Boolean = bot.id.isEmpty()
}
