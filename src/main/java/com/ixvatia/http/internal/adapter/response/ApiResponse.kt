package com.ixvatia.http.internal.adapter.response

import java.io.IOException

/**
 * Result of a suspend Retrofit call: a 2xx body, or an error (HTTP error with its parsed error
 * body, network failure, or any other failure). The subclasses form one chain per side, so each
 * caller's name for a side ([Success]/[SuccessResponse]/[HttpSuccessResponse] and
 * [Error]/[Failure]/[ErrorResponse]/[ErrorResponse2]) matches every result of that side.
 */
sealed class ApiResponse<out T, out E> {

    sealed class Success<out T> : ApiResponse<T, Nothing>() {
        abstract val body: T
    }

    sealed class SuccessResponse<out T> : Success<T>()

    /** 2xx response with its converted body, HTTP code and headers. */
    data class HttpSuccessResponse<out T>(
        override val body: T,
        val code: Int = 200,
        val headers: okhttp3.Headers? = null
    ) : SuccessResponse<T>()

    sealed class Error<out E> : ApiResponse<Nothing, E>() {
        /** Parsed error body, when the server sent one. */
        abstract val body: E?

        /** Cause of the failure. */
        abstract val error: Throwable?
    }

    sealed class Failure<out E> : Error<E>()

    sealed class ErrorResponse<out E> : Failure<E>()

    sealed class ErrorResponse2<out E> : ErrorResponse<E>()

    /** Non-2xx HTTP response. */
    data class ApiError<out E>(
        override val body: E?,
        val code: Int,
        override val error: Throwable? = null
    ) : ErrorResponse2<E>()

    /** The request did not reach the server or its answer did not arrive. */
    data class NetworkError(override val error: IOException) : ErrorResponse2<Nothing>() {
        override val body: Nothing? get() = null
    }

    /** Anything else, e.g. a body that could not be converted. */
    data class UnknownError(override val error: Throwable?, val code: Int? = null) : ErrorResponse2<Nothing>() {
        override val body: Nothing? get() = null
    }
}
