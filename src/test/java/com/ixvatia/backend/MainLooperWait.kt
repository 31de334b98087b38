package com.ixvatia.backend

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper in 50 ms steps until [condition] holds, for at most [tries] steps. */
fun waitOnMainLooper(tries: Int, condition: () -> Boolean) {
    repeat(tries) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
