/*
 * Event kinds of the server-sent stream, with unknown as the fallback.
 */
package com.ixvatia.wanyu.data.bot

enum class SSEEventType {
    opened,
    webSearch,
    message,
    generateEnd,
    suggestedQuestions,
    cards,
    banned,
    error,
    close,

    unknown,
    ;

    companion object {
        /**
         * valueOf matches names case-sensitively, so "Message" fails; any failure logs its stack
         * trace and returns unknown.
         */
        fun valueOfMy(type: String): SSEEventType {
            try {
                return valueOf(type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return unknown
        }
    }
}
