package com.ixvatia.wanyu.data.bot

/**
 * connect and open both mean connecting; end follows generateEnd.
 */
enum class AnswerStatus {
    connect,//连接中
    open,//连接中
    generateEnd,//生成结束
    end,//已全部结束
}
