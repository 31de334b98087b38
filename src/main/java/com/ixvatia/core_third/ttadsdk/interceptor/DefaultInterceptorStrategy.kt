package com.ixvatia.core_third.ttadsdk.interceptor

/**
 * Stops an ad page once [maxCount] have opened within the last [windowMs] ms.
 */
class DefaultInterceptorStrategy(
    private val maxCount: Int = 3,
    private val windowMs: Long = 6000L
) : InterceptorStrategy {
    private val opened = ArrayDeque<Long>()

    @Synchronized
    override fun shouldIntercept(path: String, now: Long): Boolean {
        while (opened.isNotEmpty() && now - opened.first() >= windowMs) opened.removeFirst()
        if (opened.size >= maxCount) return true
        opened.addLast(now)
        return false
    }
}
