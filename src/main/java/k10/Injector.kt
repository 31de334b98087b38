package k10

import network.ServiceFactory

/** Hands out the Retrofit services; all of them come from [ServiceFactory] and its base-URL setting. */
object Injector {
    fun <T> get(service: Class<T>): T = ServiceFactory.create(service)

    fun <T> getService(service: Class<T>): T = ServiceFactory.create(service)

    fun <T> createService(service: Class<T>): T = ServiceFactory.create(service)
}
