package com.ixvatia.core_third.ttadsdk.interceptor

/**
 * Decides whether an ad page opened for [path] is stopped.
 */
interface InterceptorStrategy {
    fun shouldIntercept(path: String, now: Long = System.currentTimeMillis()): Boolean
}
