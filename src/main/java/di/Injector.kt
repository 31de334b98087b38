package di

import com.ixvatia.wanyu.http.internal.HttpConfig
import network.ServiceFactory

/**
 * Makes a network service for an interface, for the given backend configuration.
 */
object Injector {
    fun <T> create(service: Class<T>, config: HttpConfig): T {
        if (ServiceFactory.baseUrl != config.baseUrl) ServiceFactory.baseUrl = config.baseUrl
        return ServiceFactory.create(service)
    }
}
