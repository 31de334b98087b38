package common

import timber.log.Timber

/**
 * Log helper of the React Native bridge.
 */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun log(message: String, tag: String = "YSRN") {
        Timber.tag(tag).d(message)
    }
}
