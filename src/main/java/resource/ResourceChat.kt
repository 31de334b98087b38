package resource

import com.ixvatia.wanyu.data.BaseResponse

// Members the chat screens read from a Resource, next to the class so every caller shares them.

/** The response envelope of a success. */
fun <T> Resource.Success<T>.getOrNull(): T = response

/** True when the envelope reports success and carries data. */
fun Resource.Success<*>.hasData(): Boolean =
    isSuccess && (response as? BaseResponse<*>)?.data != null

/** Shows the server's message for a failed envelope. */
fun Resource.Success<*>.showFailToast() = showFailTip()

/** The failure, as a Throwable when it is one. */
val Resource.Error.throwable: Throwable? get() = error as? Throwable

/** What the caller attached to the failed request (its refresh mode or action). */
val Resource.Error.errorTag: Any? get() = extra

fun Resource.Error.showErrorToast() = showErrorTip()
