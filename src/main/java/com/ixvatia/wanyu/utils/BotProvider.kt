package com.ixvatia.wanyu.utils

import com.ixvatia.model.chat.BotItem
import com.ixvatia.router.chat.ChatRouter

/** The bot that the main screen's input bar talks to, and where that bar shows. */
object BotProvider {
    fun getHomeBot(): BotItem = ChatRouter.defaultBot()

    fun isInputBarVisible(pageId: Int?): Boolean =
        BottomNavigationConfig.navigationItems().firstOrNull { it.id == pageId }?.inputBarHide != true
}
