package com.ixvatia.chat.data.chat

import java.io.Serializable

/**
 * chat-web的数据结构
 */
data class ChatWbData(
    /**
     * 状态
     */
    var status: ChatWbStatus,

    /**
     * 标题
     */
    var title: String,

    /**
     * 内容
     */
    val content: String,

    /**
     * ChatWebPlugin返回的数据
     */
    var url: String?,

    /**
     * ChatWebPlugin
     * HTML 定制响应
     */
    var html: String? = null,

    /**
     * 定位节点
     */
    val contentMdNodeIndex: Int? = null,

    /**
     * 所属智能体id
     */
    val botId: String? = null,

    /**
     * 所属会话id
     */
    val conversationId: String? = null,

    /**
     * 所属会话轮次id
     */
    val turnId: String? = null

): Serializable
