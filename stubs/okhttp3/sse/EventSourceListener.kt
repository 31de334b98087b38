// Replacement for okhttp-sse's EventSourceListener in the form the app's fork has it (adds onPollingRequestBody).
package okhttp3.sse

import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

abstract class EventSourceListener {
    open fun onOpen(eventSource: EventSource, response: Response) {}

    open fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {}

    open fun onClosed(eventSource: EventSource) {}

    open fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {}

    /** Body for the reconnect request after an event; null keeps the previous one. */
    open fun onPollingRequestBody(type: String?, data: String, originalDataJB: JSONObject?): RequestBody? = null
}
