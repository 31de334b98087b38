package tracker

// Names the login screens use for a named trace of [TrackerManager].

/** The running trace of that name, started if there is none. */
fun TrackerManager.session(name: String): TrackerManager.Trace? = findTrace(name) ?: startTrace(name)
fun TrackerManager.getSession(name: String): TrackerManager.Trace? = session(name)
fun TrackerManager.getByChain(name: String): TrackerManager.Trace? = session(name)

fun TrackerManager.Trace.logEvent(eventId: String, eventName: String): TrackerManager.Trace = track(eventId, eventName)
fun TrackerManager.Trace.addActivateTraceNode(eventId: String, eventName: String): TrackerManager.Trace = track(eventId, eventName)
fun TrackerManager.Trace.logResult(code: Int, msg: String?): TrackerManager.Trace = track("result", "$code", mapOf("msg" to msg))
fun TrackerManager.Trace.reportError(code: Int, msg: String?): TrackerManager.Trace = logResult(code, msg)
