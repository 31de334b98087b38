package inject

import network.ServiceFactory

/**
 * Gives the network service for an interface.
 */
object Injector {
    fun <T> get(service: Class<T>): T = ServiceFactory.create(service)
}
