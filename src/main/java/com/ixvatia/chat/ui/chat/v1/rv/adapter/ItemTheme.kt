package com.ixvatia.chat.ui.chat.v1.rv.adapter

import android.graphics.Color
import bridge.ChatFontSizeStore
import com.ixvatia.model.chat.BotItem

/**
 * Text style of the chat rows for one bot: the user's font-size multiple (set in the font-size
 * setting) scales the 16sp body text and its line spacing.
 */
class ItemTheme(val botItem: BotItem) {
    val fontScale: Float = ChatFontSizeStore.instance.getFontSizeMultiple()
    val textSize: Float = 16f * fontScale
    val textColor: Int = Color.parseColor("#1A1A1A")
    val lineSpacingExtra: Float = 6f * fontScale
    val lineSpacingMultiplier: Float = 1f
    val sideMargin: Int = 0
}
