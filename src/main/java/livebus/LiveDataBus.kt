package livebus

import eventbus.EventTracker

/** Named LiveData channels shared across screens: the app's one event bus, [EventTracker], under its other name. */
object LiveDataBus {
    fun <T> get(key: String, type: Class<T>): EventTracker.Channel<T> = EventTracker.get(key, type)
}
