/*
 * Payload telling observers a bot's added-tool state changed, and from which Page.
 */
package com.ixvatia.common.event

import com.ixvatia.model.Page

data class BotAddedChange(
    val botId: String,
    val addedTool: Boolean,
    val from: Page
)
