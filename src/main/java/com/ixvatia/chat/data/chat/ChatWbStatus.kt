package com.ixvatia.chat.data.chat

/**
 * chat-web的状态
 */
enum class ChatWbStatus {
    /**
     * 生成中
     */
    generating,

    /**
     * 生成失败
     */
    failed,

    /**
     * 生成成功
     */
    success
}
