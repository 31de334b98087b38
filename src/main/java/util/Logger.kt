/*
 * Writes a message to the debug log under the given tag through Timber.
 */
package util

import timber.log.Timber

object Logger {
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
