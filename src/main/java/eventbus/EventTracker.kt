package eventbus

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide events by key: each key is one LiveData that pages observe and anyone posts to.
 */
object EventTracker {
    class Channel<T> : MutableLiveData<T>() {
        /** Posts from any thread. */
        fun post(value: T) = postValue(value)
    }

    private val channels = ConcurrentHashMap<String, Channel<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: Class<T>?): Channel<T> = channels.getOrPut(key) { Channel<T>() } as Channel<T>

    fun get(key: String): Channel<Any> = get(key, Any::class.java)

    fun channel(key: String): Channel<Any> = get(key)
}
