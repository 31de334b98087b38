package com.ixvatia.chat.widget

/** The chat page's extra rows of [ChatMorePopupView]: font size and bot share. */
interface ExtendedChatMoreClickListener<T> : ChatMoreClickListener<T> {
    fun onFontSizeClick(data: T, popup: ChatMorePopupView<T>)
    fun onBotShareClick(data: T, popup: ChatMorePopupView<T>)
}
