/*
 * Event carrying a theme color as an Int, defaulting to null.
 */
package com.ixvatia.chat.event

data class ChatThemeEvent(
    val themeColor: Int? = null
)
