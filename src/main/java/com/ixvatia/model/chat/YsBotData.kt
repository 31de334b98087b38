package com.ixvatia.model.chat

import annotations.Nullable2

/**
 * The bot list may be null when the response omits it.
 */
data class YsBotData(
    @Nullable2 val bots: List<BotItem>?,
)
