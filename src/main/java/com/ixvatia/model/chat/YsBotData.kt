/*
 * Wraps a nullable list of BotItem entries.
 */
package com.ixvatia.model.chat

import androidx.annotation.Nullable

data class YsBotData(
    @Nullable val bots: List<BotItem>?,
)
