/*
 * One shape serves close, ban and error notices, and each getter copies only what its event takes:
 * code and content for Banned, code for Close, and code and message for Error.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.SseEventItem

data class Close(
    val code: Int?,
    val message: String? = "",
    val content: String? = ""
) {
    val sseEventBanned: SseEventItem.Banned
        get() = SseEventItem.Banned(code = code, content = content)

    val sseEventClose: SseEventItem.Close
        get() = SseEventItem.Close(code = code)

    val sseEventError: SseEventItem.Error
        get() = SseEventItem.Error(code = code, message = message)

    override fun toString(): String {
        return "Close(code=$code, message=$message, content=$content)"
    }
}
