package livebus

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/** Named LiveData channels shared across screens. */
object LiveDataBus {
    class Channel<T> : MutableLiveData<T>() {
        /** Posts from any thread. */
        fun post(value: T) = postValue(value)
    }

    private val channels = ConcurrentHashMap<String, Channel<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: Class<T>): Channel<T> = channels.getOrPut(key) { Channel<T>() } as Channel<T>
}
