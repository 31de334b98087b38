// Replacement for okhttp-sse's EventSources factory, building the fork's RealEventSource.
package okhttp3.sse

import okhttp3.OkHttpClient
import okhttp3.internal.sse.RealEventSource

object EventSources {
    @JvmStatic
    fun createFactory(client: OkHttpClient): EventSource.Factory = EventSource.Factory { request, listener ->
        val actualRequest = if (request.header("Accept") == null) {
            request.newBuilder().addHeader("Accept", "text/event-stream").build()
        } else request
        RealEventSource(actualRequest, listener).apply { connect(client) }
    }
}
