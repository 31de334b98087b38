package logger

import timber.log.Timber

/** The app's log: Timber under a tag. */
object AppLogger {
    fun info(message: String?, tag: String = "App") {
        Timber.tag(tag).i(message)
    }
}

/** Logs this exception to the app log. */
fun Throwable.asAppLog() {
    Timber.e(this)
}
