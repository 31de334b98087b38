/*
 * Sends trace-pipeline messages to Timber at debug, info or error level under the caller's tag.
 */
package com.ixvatia.base

import timber.log.Timber

/** Tagged logging for the trace pipeline. */
object Logger {
    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)
    fun info(tag: String, message: String) = Timber.tag(tag).i(message)
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)
}
