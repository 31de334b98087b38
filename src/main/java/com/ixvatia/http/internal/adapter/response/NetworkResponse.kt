package com.ixvatia.http.internal.adapter.response

/**
 * Result of a suspend Retrofit call with a success body, or an error (HTTP code and parsed body
 * when there was a response, otherwise the cause).
 */
sealed class NetworkResponse<out T, out E> {
    data class Success<out T>(val body: T, val code: Int = 200) : NetworkResponse<T, Nothing>()
    data class Error<out E>(val body: E?, val code: Int?, val error: Throwable?) : NetworkResponse<Nothing, E>()
}
