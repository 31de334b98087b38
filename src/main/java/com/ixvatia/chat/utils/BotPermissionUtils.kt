package com.ixvatia.chat.utils

import android.content.Context
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.ChatRouter

/** What the user may do with a bot. */
object BotPermissionUtils {
    /** The default bot stays in "my bots": it cannot be removed. */
    fun isUndeletable(bot: BotItem): Boolean = bot.id.isNotEmpty() && bot.id == ChatRouter.defaultBot().id

    /** A disabled bot (state 1) is behind paid access. */
    fun needPermission(bot: BotItem): Boolean = !bot.enable()

    fun openBot(context: Context, bot: BotItem) {
        ChatRouter.startChat(context, ChatPageArguments(botItem = bot, referPage = Page.chat))
    }
}
