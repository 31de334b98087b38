package xx

import timber.log.Timber

/** App log lines and caught exceptions (to the log). */
object AppLogger {
    @JvmStatic
    fun log(message: String?, tag: String = "App") {
        Timber.tag(tag).i(message)
    }

    @JvmStatic
    fun i(e: Throwable?, tag: String = "App") {
        Timber.tag(tag).i(e)
    }

    @JvmStatic
    fun logError(e: Throwable?) {
        Timber.e(e)
    }

    @JvmStatic
    fun reportException(e: Throwable?) {
        Timber.e(e)
    }
}
