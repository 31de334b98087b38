package com.ixvatia.chat.data.chat

import java.io.Serializable

/**
 * chat-web的持有的数据结构
 */
data class ChatWbLiveData(
    val chatEnd: Boolean,
    /**
     * ChatWebPlugin返回的数据
     */
    val url: String? = null,
    /**
     * ChatWebPlugin
     * HTML 定制响应
     */
    val html: String? = null

): Serializable
