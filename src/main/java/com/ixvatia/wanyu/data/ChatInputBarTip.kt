/*
 * Holds one required content string; it has no default, so callers must supply it.
 */
package com.ixvatia.wanyu.data

data class ChatInputBarTip(
    val content: String,
)
