package com.ixvatia.router.chat

import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.RecentSessionData

/** Bot lists as the screens show them, and the default bot. */
object BotItemMapper {
    fun defaultBot(): BotItem = ChatRouter.defaultBot()

    fun getDefaultBot(): BotItem = ChatRouter.defaultBot()

    /** The rows of a bot list page, in server order (a new list the adapter may own). */
    fun convert(bots: List<BotItem>): MutableList<BotItem> = bots.toMutableList()

    /** The sessions of a page as the list shows them (null when the page failed to load). */
    fun toRecentSessions(sessions: List<RecentSessionData>?): List<RecentSessionData>? = sessions?.toList()
}
