// Replacement for okhttp-sse's RealEventSource as the app's fork has it: reads text/event-stream, reports isWork / isCanceled.
package okhttp3.internal.sse

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import java.io.IOException
import java.util.concurrent.TimeUnit

class RealEventSource(
    private val request: Request,
    private val listener: EventSourceListener
) : EventSource, Callback {
    private var call: Call? = null
    @Volatile private var canceled = false
    @Volatile private var working = false

    fun connect(client: OkHttpClient) {
        val streamClient = client.newBuilder().callTimeout(0, TimeUnit.MILLISECONDS).build()
        val c = streamClient.newCall(request)
        call = c
        working = true
        c.enqueue(this)
    }

    override fun onResponse(call: Call, response: Response) {
        processResponse(response)
    }

    fun processResponse(response: Response) {
        response.use {
            if (!response.isSuccessful) {
                working = false
                listener.onFailure(this, null, response)
                return
            }
            val body = response.body!!
            val contentType = body.contentType()
            if (contentType == null || contentType.type != "text" || contentType.subtype != "event-stream") {
                working = false
                listener.onFailure(
                    this,
                    EventStreamIllegalStateException("Invalid content-type: $contentType"),
                    response
                )
                return
            }
            listener.onOpen(this, response)
            try {
                val source = body.source()
                var id: String? = null
                var type: String? = null
                val data = StringBuilder()
                while (!canceled) {
                    // readUtf8Line splits only on LF or CRLF, so a stream with bare CR line ends
                    // is read as one line; okhttp-sse's reader accepts CR too.
                    val line = source.readUtf8Line() ?: break
                    when {
                        line.isEmpty() -> {
                            if (data.isNotEmpty()) {
                                data.setLength(data.length - 1)
                                listener.onEvent(this, id, type, data.toString())
                                data.setLength(0)
                            }
                            type = null
                        }
                        line.startsWith(":") -> Unit
                        else -> {
                            val colon = line.indexOf(':')
                            val field = if (colon < 0) line else line.substring(0, colon)
                            var value = if (colon < 0) "" else line.substring(colon + 1)
                            if (value.startsWith(" ")) value = value.substring(1)
                            when (field) {
                                "data" -> data.append(value).append('\n')
                                "id" -> id = value
                                "event" -> type = value
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                working = false
                listener.onFailure(this, e, response)
                return
            }
            working = false
            if (canceled) {
                listener.onFailure(this, IOException("canceled"), response)
            } else {
                listener.onClosed(this)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        working = false
        listener.onFailure(this, e, null)
    }

    override fun request(): Request = request

    override fun cancel() {
        canceled = true
        working = false
        call?.cancel()
    }

    override fun isWork(): Boolean = working && !canceled

    override fun isCanceled(): Boolean = canceled
}
