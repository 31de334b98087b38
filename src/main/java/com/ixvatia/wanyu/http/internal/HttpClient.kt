package com.ixvatia.wanyu.http.internal

import network.ServiceFactory

/**
 * The app's network client: makes the service interfaces.
 */
object HttpClient {
    fun api(): ServiceFactory = ServiceFactory
}
