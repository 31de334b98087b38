/*
 * Passes named events between parts of the app: one Channel per key lives in a shared map, created
 * by the first get, and each channel wraps a LiveData. Every post is tagged with a rising sequence
 * number. Every observer is wrapped so it only passes on events numbered above the count at the
 * moment it subscribed, so the value LiveData keeps is not replayed to newcomers.
 */
package vp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * In-process event bus keyed by name. Observers hear only events posted after they subscribed;
 * observing with a lifecycle owner stops with it.
 */
object EventTracker {
    /**
     * The first get for a key creates the channel; later calls cast it to whatever type they pass,
     * without a check.
     */
    private val channels = ConcurrentHashMap<String, Channel<*>>()

    class Channel<T> internal constructor() {
        private class Event<T>(val value: T, val seq: Long)

        private val data = MutableLiveData<Event<T>>()
        private var seq = 0L
        private val wrappers = HashMap<Observer<in T>, Observer<Event<T>>>()

        private fun wrap(observer: Observer<in T>): Observer<Event<T>> {
            // Example: after two posts seq is 2, so a new observer ignores the held event 2 and
            // passes on event 3.
            val since = synchronized(this) { seq }
            val wrapper = Observer<Event<T>> { e -> if (e != null && e.seq > since) observer.onChanged(e.value) }
            wrappers[observer] = wrapper
            return wrapper
        }

        fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            val wrapper = wrap(observer)
            data.observe(owner, wrapper)
            // On destroy the map entry is dropped only if it still holds this wrapper, so a later
            // observe of the same observer keeps its own entry.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && wrappers[observer] === wrapper) wrappers.remove(observer)
            })
        }

        fun observeForever(observer: Observer<in T>) {
            data.observeForever(wrap(observer))
        }

        fun removeObserver(observer: Observer<in T>) {
            wrappers.remove(observer)?.let { data.removeObserver(it) }
        }

        /** Posts from any thread; delivered on the main thread. */
        fun post(value: T) {
            val e = synchronized(this) { Event(value, ++seq) }
            data.postValue(e)
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: Class<T>): Channel<T> =
        channels.getOrPut(key) { Channel<T>() } as Channel<T>

    @JvmStatic
    fun <T> observeEvent(key: String, type: Class<T>): Channel<T> = get(key, type)

    @JvmStatic
    fun <T : Any> post(key: String, value: T) {
        @Suppress("UNCHECKED_CAST")
        get(key, value.javaClass as Class<T>).post(value)
    }
}
