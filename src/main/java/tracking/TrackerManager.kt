/*
 * Keeps tracking sessions in a concurrent map by name, and getSession creates a session on first
 * use. A session records each event name it logs and the last failure. finish removes the session,
 * so the next getSession for that name starts a fresh one.
 */
package tracking

import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Named tracking sessions: a session records its steps until it is finished.
 */
object TrackerManager {
    class Session(val name: String) {
        val steps = mutableListOf<String>()
        var failed: Pair<Int, String>? = null
            private set

        fun start(eventName: String, eventDesc: String): Session = apply {
            steps.add(eventName)
            Timber.tag("Tracker").d("$name $eventName $eventDesc")
        }

        fun report(eventName: String, eventDesc: String, params: Map<String, Any?>): Session = apply {
            steps.add(eventName)
            Timber.tag("Tracker").d("$name $eventName $eventDesc $params")
        }

        /**
         * Only stores the code and message; it neither logs nor finishes the session.
         */
        fun fail(code: Int, message: String): Session = apply { failed = code to message }

        fun finish() {
            sessions.remove(name)
        }
    }

    private val sessions = ConcurrentHashMap<String, Session>()

    fun getSession(name: String): Session? = sessions.getOrPut(name) { Session(name) }
}
