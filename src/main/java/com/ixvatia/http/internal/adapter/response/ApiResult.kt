package com.ixvatia.http.internal.adapter.response

import java.io.IOException

/**
 * Result of a suspend Retrofit call, as the analytics upload reads it: success, HTTP error with
 * its code, network error, or unknown error.
 */
sealed class ApiResult<out T, out E> {
    data class Success<out T>(val body: T, val code: Int = 200) : ApiResult<T, Nothing>()
    data class HttpError<out E>(val code: Int, val body: E?) : ApiResult<Nothing, E>()
    data class NetworkError(val error: IOException) : ApiResult<Nothing, Nothing>()
    data class UnknownError(val error: Throwable?) : ApiResult<Nothing, Nothing>()
}
