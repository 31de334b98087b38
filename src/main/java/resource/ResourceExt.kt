package resource

import java.util.Collections
import java.util.WeakHashMap

// Members some callers use on Resource beyond those in Resource.kt.

private val errorMessages: MutableMap<Resource.Error, String> = Collections.synchronizedMap(WeakHashMap())

/** Replaces the message of this error (e.g. joined from the error body and the failure). */
fun Resource.Error.setMessage(msg: String) {
    errorMessages[this] = msg
}

/** The message set with [setMessage], else the failure's own. */
val Resource.Error.errorMessage: String get() = errorMessages[this] ?: message


/** What the caller attached to this state (same as [Resource.extra]). */
fun Resource<*>.setExtParam(param: Any?) {
    extra = param
}

val Resource<*>.extParam: Any? get() = extra
