/*
 * Builds the requested service through the given factory and keeps no instance itself.
 */
package servicelocator

import network.ServiceFactory

object ServiceLocator {
    fun <T> get(service: Class<T>, factory: ServiceFactory): T = factory.create(service)
}
