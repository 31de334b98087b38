package storage

import java.util.concurrent.ConcurrentHashMap

/** Values of the remote config by key, as the config sync delivers them. */
object ConfigStore {
    private val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun get(key: String): Any? = values[key]

    @JvmStatic
    fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }
}
