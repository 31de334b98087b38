package com.ixvatia.chat.utils

import com.ixvatia.model.chat.BotItem
import com.ixvatia.router.chat.ChatRouter

/** What the user may do with a bot. */
object BotPermissionUtils {
    /** The default bot stays in "my bots": it cannot be removed. */
    fun isUndeletable(bot: BotItem): Boolean = bot.id.isNotEmpty() && bot.id == ChatRouter.defaultBot().id
}
