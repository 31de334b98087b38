/*
 * Integer status codes for a reply sentence, with helpers that classify a raw, possibly null code.
 */
package com.ixvatia.chat.data.chat

sealed class SentenceState(var value:Int) {

    data object Normal : SentenceState(0)

    // API服务端主动返回报错信息
    data object Error : SentenceState(1)


    // 客户端主动触发中断
    data object AppCancel : SentenceState(4)


    companion object {
        /**
         * True only for codes 1 (Error) and 4 (AppCancel); 0 or null give false.
         */
        fun isPolling(value:Int?):Boolean {
            return value == AppCancel.value || value == Error.value
        }

        fun showCancelText(value:Int?):Boolean {
            return value == AppCancel.value
        }
    }
}
