package com.ixvatia.chat.data.chat

/**
 * Lowercase names, so name strings match these exact spellings.
 */
enum class AnswerStatus {
    // 开始调SSE
    connect,

    //SSE连接成功 播放动画
    open,

    //SSE的end，SSE会发送两个end(down和end)
    generateEnd,

    // 一次完整交互结束
    end
}
