package com.ixvatia.sse

/**
 * What a chat SSE connection reports, in order: Connecting, Open, Event…, then Closed or Error.
 */
sealed class SseState<out T> {
    object Connecting : SseState<Nothing>()

    object Open : SseState<Nothing>()

    data class Event<out T>(val event: T) : SseState<T>()

    object Closed : SseState<Nothing>()

    /**
     * [code] is the code shown to the app (-1 for a cancel, -999 for a failure without a server
     * code), [serverCode] the error code parsed from the server's body, [httpCode] the HTTP status.
     */
    data class Error(
        val message: String,
        val code: Int,
        val serverCode: Int?,
        val httpCode: Int?,
        val throwable: Throwable?,
    ) : SseState<Nothing>()
}
