package com.ixvatia.wanyu.data

/**
 * Bot 能力提示。
 */
data class BotCapabilityHint(
    val name: String,
    val botId: Int,
    val msg: String,
    val count: Int,
    val key: String,
)
