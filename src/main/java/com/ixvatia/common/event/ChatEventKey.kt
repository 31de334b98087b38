/*
 * Shared event key naming the chat bot list channel.
 */
package com.ixvatia.common.event

/**
 * Chat 共用事件键常量。
 */
object ChatEventKey {

    const val BOT_LIST = "chat_bot_list"
}
