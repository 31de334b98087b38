package service

import java.util.concurrent.ConcurrentHashMap

/** Implementations of app-wide services, registered by the module that provides them. */
object ServiceLocator {
    class Entry<T> internal constructor(private val type: Class<T>) {
        @Suppress("UNCHECKED_CAST")
        fun get(): T? = (services[type] ?: defaults[type]) as T?
        fun register(service: T) {
            services[type] = service as Any
        }
    }

    private val services = ConcurrentHashMap<Class<*>, Any>()

    /** Used while no module registered its own: the app's launcher screen restarts the app. */
    private val defaults = mapOf<Class<*>, Any>(
        router.LaunchIntentProvider::class.java to object : router.LaunchIntentProvider {
            override fun getLaunchIntent(context: android.content.Context) =
                context.packageManager.getLaunchIntentForPackage(context.packageName)
        }
    )

    fun <T> of(type: Class<T>): Entry<T> = Entry(type)
}
