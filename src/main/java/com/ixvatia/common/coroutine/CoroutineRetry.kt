package com.ixvatia.common.coroutine

import kotlinx.coroutines.delay

/** Polls a suspending check until it gives an answer. */
object CoroutineRetry {
    /**
     * Runs [block] (its receiver is the attempt number, from 1) until it returns non-null, at most
     * [count] times: the first after [initialDelay] ms, the others [waitTime] ms apart. Null when no
     * attempt gave an answer.
     */
    suspend fun <T> retry(count: Int, initialDelay: Long = 0L, waitTime: Long, block: suspend Int.() -> T?): T? {
        delay(initialDelay)
        for (attempt in 1..count) {
            block(attempt)?.let { return it }
            if (attempt < count) delay(waitTime)
        }
        return null
    }
}
