package logging

import timber.log.Timber

/** Tagged debug log of the chat flow. */
object AppLogger {
    fun log(message: String, tag: String) {
        Timber.tag(tag).d(message)
    }

    /** A caught exception worth keeping in the log. */
    fun reportException(e: Throwable) {
        Timber.e(e)
    }
}
