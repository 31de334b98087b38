/*
 * Holds an optional hasMore flag that stays null unless a value is given.
 */
package com.ixvatia.chat.data.chat

data class ChatDeleteTurnResp(
    val hasMore: Boolean? = null
)
