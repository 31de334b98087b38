package com.ixvatia.sse

import com.google.gson.Gson
import com.ixvatia.sse.data.SSEPollingReq
import com.ixvatia.sse.data.SSEReq
import okhttp3.sse.EventSource

/** Opens the chat answer streams. */
interface SseRepository {
    /** Asks [req] and streams the answer. */
    fun <T> connect(domain: String, req: SSEReq, gson: Gson, listener: SseEventListener<T>): EventSource

    /** Resumes the answer named by [req] from the server's stored events. */
    fun <T> connectPolling(domain: String, req: SSEPollingReq, gson: Gson, listener: SseEventListener<T>): EventSource
}
