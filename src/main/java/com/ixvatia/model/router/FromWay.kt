package com.ixvatia.model.router

/**
 * 问题描述：通过什么入口进入
 */
enum class FromWay {
    /**
     * 应用内
     */
    inner,

    /**
     * 推送
     */
    push,

    /**
     * 分享
     */
    share
}
