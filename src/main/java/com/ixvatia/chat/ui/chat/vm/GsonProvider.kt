/*
 * Exposes the SSE event Gson instance, which is read from SseEventGson on each access.
 */
package com.ixvatia.chat.ui.chat.vm

import com.google.gson.Gson
import com.ixvatia.sse.data.SseEventGson

/**
 * 提供 Gson 实例
 */
@PublishedApi
internal object GsonProvider {
    val instance: Gson get() = SseEventGson.gson
}
