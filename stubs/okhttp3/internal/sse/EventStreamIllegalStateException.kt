// Part of the okhttp-sse fork: a successful response whose body is not text/event-stream.
package okhttp3.internal.sse

class EventStreamIllegalStateException(message: String) : IllegalStateException(message)
