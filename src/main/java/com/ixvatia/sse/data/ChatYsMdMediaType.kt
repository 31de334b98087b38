/*
 * Each media kind carries its lowercase type string, video or other.
 */
package com.ixvatia.sse.data

enum class ChatYsMdMediaType(val type: String) {
    VIDEO("video"),
    OTHER("other")
}
