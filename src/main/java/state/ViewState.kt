package state

/**
 * State of one request as a screen observes it; payload carries what the caller attached.
 */
sealed class ViewState<out T> {
    object Loading : ViewState<Nothing>()
    data class Success<T>(val response: T, val payload: Any? = null) : ViewState<T>()
    data class Error(val error: Any?, val payload: Any? = null) : ViewState<Nothing>()
}
