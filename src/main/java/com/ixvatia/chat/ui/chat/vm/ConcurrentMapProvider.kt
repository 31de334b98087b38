/*
 * Supplies string-to-string concurrent maps, and the getter builds a new empty one on every
 * access.
 */
package com.ixvatia.chat.ui.chat.vm

import java.util.concurrent.ConcurrentHashMap

/**
 * 提供新的 ConcurrentHashMap 实例
 */
@PublishedApi
internal object ConcurrentMapProvider {
    val instance: ConcurrentHashMap<String, String> get() = ConcurrentHashMap<String, String>()
}
