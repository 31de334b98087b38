package trace

/** Life of a stored trace: being filled, ready to send, failed to send. Sent traces are deleted. */
enum class TraceStatus { PENDING, READY, FAIL }
