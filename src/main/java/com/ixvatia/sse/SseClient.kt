package com.ixvatia.sse

import com.google.gson.Gson
import com.ixvatia.sse.data.SSEPollingReq
import com.ixvatia.sse.data.SSEReq
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RetryableEventSource
import okhttp3.internal.sse.SseRetryConfig
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

/**
 * [SseRepository] over OkHttp: the question is POSTed as JSON and the answer read as
 * text/event-stream, through [RetryableEventSource] (reconnects resume after the last event
 * index) unless the retry config turns it off.
 */
class SseClient(
    private val client: OkHttpClient,
    private val retryConfig: SseRetryConfig,
) : SseRepository {

    companion object {
        const val PATH_CHAT = "chat/sse"
        const val PATH_POLLING = "chat/sse/polling"
        private val JSON = "application/json; charset=UTF-8".toMediaType()
    }

    override fun <T> connect(domain: String, req: SSEReq, gson: Gson, listener: SseEventListener<T>): EventSource {
        return open(url(domain, PATH_CHAT), gson.toJson(req), listener)
    }

    override fun <T> connectPolling(
        domain: String,
        req: SSEPollingReq,
        gson: Gson,
        listener: SseEventListener<T>
    ): EventSource {
        return open(url(domain, PATH_POLLING), gson.toJson(req), listener)
    }

    private fun url(domain: String, path: String): String = domain.trimEnd('/') + "/" + path

    private fun <T> open(url: String, json: String, listener: SseEventListener<T>): EventSource {
        val request = Request.Builder()
            .url(url)
            .header("Accept", "text/event-stream")
            .post(json.toRequestBody(JSON))
            .build()
        val bridge = object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                listener.onOpen(eventSource, response)
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                listener.onEvent(eventSource, listener.parseEvent(id, type, data), id, type, data)
            }

            override fun onClosed(eventSource: EventSource) {
                listener.onClosed(eventSource)
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                listener.onFailure(eventSource, t, response)
            }

            override fun onPollingRequestBody(type: String?, data: String, originalDataJB: JSONObject?): RequestBody? {
                return listener.onPollingRequestBody(type, data, originalDataJB)
            }
        }
        return if (retryConfig.isUseRetryableEventSource) {
            RetryableEventSource(request, retryConfig).also { it.connect(client, bridge) }
        } else {
            EventSources.createFactory(client).newEventSource(request, bridge)
        }
    }
}
