/*
 * Ways an answer stream can end: one normal close, and abnormal endings from a server error, a
 * content ban, a request failure, or a cancel by the user or from outside.
 */
package com.ixvatia.wanyu.data.bot

enum class AnswerFinishStatus {
    /**
     * 标准关闭，标准关闭，且后端无报错输出
     */
    CLOSE,
    /**
     * 非标准关闭，一般由nginx或后端提供报错
     */
    ERROR,
    /**
     * 非标准关闭,由last_msg提供报错，一般为触发了内容安全
     */
    BANNED,
    /**
     * 非标准关闭，请求错误（非后端提供），如网络环境等
     */
    FAILURE,
    /**
     * 非标准关闭，客户端主动断开，如手动停止回答
     */
    CANCEL_ACTIVE,

    /**
     * 非标准关闭，客户端外部断开，如Activity终止
     */
    CANCEL_PASSIVE,
}
