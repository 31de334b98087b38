package com.ixvatia.common.view

import android.os.SystemClock
import android.view.View

/** Click listener that ignores taps within [interval] ms of the last accepted one. */
fun View.noDoubleClickListener(interval: Long = 600L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last > interval) {
            last = now
            block(it)
        }
    }
}
