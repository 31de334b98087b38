package tracking

import timber.log.Timber

/** Analytics events: a named event sent with one value. */
object EventTracker {
    class Event internal constructor(val name: String) {
        fun value(value: Any?) = send(value)
        fun send(value: Any?) {
            Timber.tag("EventTracker").d("%s %s", name, value)
        }
    }

    fun event(name: String) = Event(name)
    fun track(name: String) = Event(name)
}
