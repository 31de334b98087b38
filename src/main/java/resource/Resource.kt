package resource

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvatia.wanyu.data.BaseResponse

/**
 * The state of one request as a screen observes it: Loading, Success (the response envelope) or
 * Error (the failure). [extra] carries what the caller attached, e.g. its refresh mode or the
 * action that started the request.
 */
sealed class Resource<out T> {
    var extra: Any? = null

    fun extra(): Any? = extra
    fun requestTag(): Any? = extra
    var tag: Any?
        get() = extra
        set(value) {
            extra = value
        }
    fun refreshMode(): Any? = extra
    val refreshMode: Any? get() = extra

    object Loading : Resource<Nothing>()

    /** Shows what went wrong: the server's message of a failed answer, or the network-error tip. */
    fun showToast() {
        when (this) {
            is Success -> showFailTip()
            is Error -> toast(message.ifBlank { null })
            else -> {}
        }
    }

    fun showErrorMessage() = showToast()

    /** Set once an observer has handled this result. */
    var consumed = false
        private set

    fun consume() {
        consumed = true
    }

    class Success<out T>(val response: T, refreshMode: Any? = null) : Resource<T>() {
        init {
            extra = refreshMode
        }

        fun response(): T = response
        fun result(): T = response
        val value: T get() = response

        @get:JvmName("isSuccessfulValue")
        val isSuccessful: Boolean get() = isSuccess
        val code: Int get() = (response as? BaseResponse<*>)?.code ?: 0
        val message: String get() = (response as? BaseResponse<*>)?.msg().orEmpty()

        /** True when the envelope reports success (code 0 with data); other bodies count as ok. */
        @get:JvmName("getIsSuccess")
        val isSuccess: Boolean
            get() = (response as? BaseResponse<*>)?.isSuc() ?: true

        fun isSuccess(): Boolean = isSuccess
        fun isSuccessful(): Boolean = isSuccess
        fun isValid(): Boolean = isSuccess
        fun isResponseOk(): Boolean = isSuccess
        fun isErrorCode(code: Int): Boolean = this.code == code

        /** Shows the server's message for a response that reports failure. */
        fun showFailTip() {
            val msg = (response as? BaseResponse<*>)?.msg()
            toast(if (msg.isNullOrBlank()) null else msg)
        }

        fun rollback() = showFailTip()
        fun retry() = showFailTip()
    }

    class Error(val error: Any?, refreshMode: Any? = null) : Resource<Nothing>() {
        init {
            extra = refreshMode
        }

        val message: String
            get() = (error as? Throwable)?.message ?: error?.toString().orEmpty()

        fun message(): String = message
        val code: Int get() = -1
        val throwable: Throwable? get() = error as? Throwable

        /** Shows the generic network-error tip. */
        fun showErrorTip() = toast(null)
        fun showError() = showErrorTip()
        fun handleError() = showErrorTip()
    }

    internal fun toast(msg: String?) {
        val text = msg ?: runCatching {
            StringUtils.getString(com.ixvatia.chat.R.string.chat_network_err)
        }.getOrNull()
        if (!text.isNullOrBlank()) ToastUtils.showShort(text)
    }
}
