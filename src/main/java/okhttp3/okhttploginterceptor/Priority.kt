/*
 * Wraps android.util.Log priority constants as enum values, and toInt returns the raw constant.
 */
package okhttp3.okhttploginterceptor

import android.util.Log

enum class Priority(private val priority: Int) {
    V(Log.VERBOSE),
    D(Log.DEBUG),
    I(Log.INFO),
    W(Log.WARN),
    E(Log.ERROR),
    A(Log.ASSERT);

    fun toInt(): Int {
        return priority
    }
}
