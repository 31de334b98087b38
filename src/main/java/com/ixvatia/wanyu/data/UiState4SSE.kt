/*
 * Models a streaming connection's states: Connecting, Open and Closed singletons, a Failure with
 * message, codes and throwable, and Event wrapping a non-null payload.
 */
package com.ixvatia.wanyu.data

sealed class UiState4SSE<out T> {
    //连接
    data object Connecting : UiState4SSE<Nothing>()
    //开启
    data object Open : UiState4SSE<Nothing>()
    //关闭
    data object Closed : UiState4SSE<Nothing>()
    //失败
    data class Failure(
        //异常原因
        val content: String,
        //响应代码
        val code: Int,
        val responseCode: Int?,
        //异常
        val t: Throwable?
    ) : UiState4SSE<Nothing>()

    //事件
    data class Event<T : Any>(val data: T) : UiState4SSE<T>()

}
