package com.ixvatia.sse

import com.ixvatia.sse.data.SseEventItem

fun interface SseStateListener {
    fun onState(state: SseState<out SseEventItem>, source: ChatRequestSource)
}
