package logging

import timber.log.Timber

/** Tagged debug log of the chat flow. */
object AppLogger {
    fun log(message: String, tag: String) {
        Timber.tag(tag).d(message)
    }
}
