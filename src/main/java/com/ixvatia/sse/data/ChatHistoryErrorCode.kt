package com.ixvatia.sse.data

/**
 * 获取历史部分错误码
 */
enum class ChatHistoryErrorCode(val value: Int) {
    /**
     * 会话不存在，错误码为3
     */
    CONVERSATION_NOT_EXIST(3),
    /**
     * 定位不到指定轮次，错误码为4
     */
    TURN_NOT_EXIST(4)
}
