package com.ixvatia.common.view

import androidx.fragment.app.Fragment

/** A screen that embeds a chat page (the main screen's Chat tab). */
interface ChatHost {
    fun setChatFragment(newFragment: Fragment)
    fun getCurrentChatId(): String?
    fun onChatSessionUpdated(chatId: String)
}
