/*
 * Sends a debug line to Timber under the caller's tag.
 */
package adlog

import timber.log.Timber

object AdLogger {
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
