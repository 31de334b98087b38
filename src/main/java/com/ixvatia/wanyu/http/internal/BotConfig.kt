package com.ixvatia.wanyu.http.internal

import network.ServiceFactory

/** Address of the chat server: the same base-URL setting as every other service. */
object BotConfig {
    fun curEnvHttpDomain(): String = ServiceFactory.baseUrl
}
