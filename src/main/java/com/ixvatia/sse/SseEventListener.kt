package com.ixvatia.sse

import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import org.json.JSONObject

/**
 * Typed callbacks of one SSE connection: [parseEvent] turns each raw event into T before
 * [onEvent]; [onPollingRequestBody] may give the body that a reconnect resumes with.
 */
interface SseEventListener<T> {
    fun parseEvent(id: String?, type: String?, data: String): T?

    fun onEvent(eventSource: EventSource, event: T?, id: String?, type: String?, data: String)

    fun onClosed(eventSource: EventSource)

    fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?)

    fun onOpen(eventSource: EventSource, response: Response)

    fun onPollingRequestBody(eventType: String?, eventData: String, eventJson: JSONObject?): RequestBody? = null
}
