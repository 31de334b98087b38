package resource

import com.ixvatia.wanyu.data.BaseResponse
import java.util.Collections
import java.util.WeakHashMap

// Members the login, bind and change-phone screens use on Resource.

private fun Resource<*>.body(): BaseResponse<*>? = (this as? Resource.Success<*>)?.response as? BaseResponse<*>

/** The server's code of a Success, else -999. */
fun Resource<*>.errorCode(): Int = body()?.code ?: -999
fun Resource<*>.code(): Int = errorCode()
val Resource<*>.code: Int get() = errorCode()

/** The server's message of a Success, or the failure's message of an Error. */
fun Resource<*>.errorMsg(): String = when (this) {
    is Resource.Error -> errorMessage
    else -> body()?.msg().orEmpty()
}
fun Resource<*>.errorMessage(): String = errorMsg()
fun Resource.Success<*>.message(): String = errorMsg()
val Resource.Success<*>.message: String get() = errorMsg()

fun <T> Resource.Success<T>.data(): T = response

fun Resource<*>.errorInfo(): Any? = (this as? Resource.Error)?.error
fun Resource<*>.throwable(): Throwable? = (this as? Resource.Error)?.error as? Throwable
val Resource<*>.throwable: Throwable? get() = throwable()

/** Whether the response carries that server code (e.g. 5019: phone bound to another account). */
fun Resource<*>.hasCode(code: Int): Boolean = body()?.code == code
fun Resource<*>.handlesCode(code: Int): Boolean = hasCode(code)

private val handled: MutableSet<Resource<*>> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

/** Marks the result as acted upon, so a re-observed value is not handled twice. */
fun Resource<*>.markHandled() {
    handled.add(this)
}
fun Resource<*>.release() = markHandled()
val Resource<*>.isHandled: Boolean get() = this in handled

fun Resource.Success<*>.isOk(): Boolean = isSuccess
fun Resource.Error.reportError() = showErrorTip()
