// Part of the okhttp-sse fork: one parsed SSE event (index, raw data, its JSON object).
package okhttp3.internal.sse

import org.json.JSONObject

data class EventData(
    val eventIndex: Long? = null,
    val data: String,
    val originalDataJB: JSONObject? = null
)
