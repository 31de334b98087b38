package com.ixvatia.wanyu.http.internal

import network.ServiceFactory

/**
 * The backend the network services talk to (the base-URL setting of ServiceFactory).
 */
data class HttpConfig(val baseUrl: String) {
    companion object {
        fun current(): HttpConfig = HttpConfig(ServiceFactory.baseUrl)
    }
}
