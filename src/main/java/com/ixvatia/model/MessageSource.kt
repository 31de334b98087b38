/*
 * Maps each message origin to its string value; only push exists.
 */
package com.ixvatia.model

enum class MessageSource(val source: String) {
    SOURCE_PUSH("push")
}
