package com.ixvatia.wanyu.http.internal

import network.ServiceFactory

/**
 * The backend the app talks to, named by its base URL (the one setting [ServiceFactory.baseUrl]);
 * it is the only environment the app knows.
 */
object ApiEnvironment {
    fun getCurrentEnv(): String = ServiceFactory.baseUrl

    fun getEnvList(): List<String> = listOf(getCurrentEnv())
}
