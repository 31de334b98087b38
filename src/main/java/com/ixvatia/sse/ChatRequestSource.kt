package com.ixvatia.sse

import okhttp3.sse.EventSource

/** The connection a state came from; null before a connection exists or after a cancel. */
data class ChatRequestSource(
    val eventSource: EventSource?,
    val isPolling: Boolean,
)
