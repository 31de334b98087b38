/*
 * Bot recommendation entry: an optional bot plus a description with its background and text
 * colors.
 */
package com.ixvatia.model.feed

import com.ixvatia.model.chat.BotItem

data class NewBotBean(
    val botInfo: BotItem? = null,
    val recDesc: String? = null,
    val recBgColor: String? = null,
    val recTextColor: String? = null
)
