/*
 * Adapts Retrofit calls whose result type is ApiResponse, ApiResult or NetworkResponse so that
 * they always complete with a value. get picks the result kind and the error-body converter, and
 * ResultCallAdapter wraps each call in a ResultCall. ResultCall turns every response or thrown
 * error into the matching subclass and passes it on as a successful Retrofit response. Other
 * return types fall through to other factories.
 */
package com.ixvatia.http.internal.adapter

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.http.internal.adapter.response.ApiResult
import com.ixvatia.http.internal.adapter.response.NetworkResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets suspend service functions return [ApiResponse], [ApiResult] or [NetworkResponse]: the call
 * never throws, every outcome becomes one of their subclasses.
 */
class ResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other call adapter factories; suspend functions
        // reach this point with their result wrapped in Call.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        val kind = getRawType(resultType)
        if (kind != ApiResponse::class.java && kind != ApiResult::class.java && kind != NetworkResponse::class.java) return null
        if (resultType !is ParameterizedType) {
            // A raw result type without type arguments fails when the service is created, not at
            // call time.
            throw IllegalArgumentException("${kind.simpleName} must be parameterized as ${kind.simpleName}<Body, ErrorBody>")
        }
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        // Resolving the converter here means a missing converter for the error type also fails at
        // service creation.
        val errorConverter = retrofit.responseBodyConverter<Any>(errorType, annotations)
        return ResultCallAdapter(successType, kind, errorConverter)
    }

    private class ResultCallAdapter(
        private val successType: Type,
        private val kind: Class<*>,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : CallAdapter<Any, Call<Any>> {
        /**
         * Retrofit parses 2xx bodies into this type, so fromResponse gets the body already
         * converted.
         */
        override fun responseType(): Type = successType
        override fun adapt(call: Call<Any>): Call<Any> = ResultCall(call, successType, kind, errorConverter)
    }

    private class ResultCall(
        private val delegate: Call<Any>,
        private val successType: Type,
        private val kind: Class<*>,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : Call<Any> {

        override fun enqueue(callback: Callback<Any>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Both branches report onResponse with a success, so the caller's failure path
                    // is never used and no exception reaches it.
                    callback.onResponse(this@ResultCall, Response.success(fromResponse(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(fromFailure(t)))
                }
            })
        }

        /**
         * Any throwable from execute, including conversion errors, is returned as a failure value.
         */
        override fun execute(): Response<Any> = try {
            Response.success(fromResponse(delegate.execute()))
        } catch (t: Throwable) {
            Response.success(fromFailure(t))
        }

        private fun fromResponse(response: Response<Any>): Any {
            val code = response.code()
            if (response.isSuccessful) {
                // A 2xx with no body counts as success only for Unit. Otherwise, such as a 204 for
                // a data type, it becomes a failure with code 204 and an IllegalStateException.
                val body = response.body() ?: if (successType == Unit::class.java) Unit else null
                return if (body != null) success(body, code, response)
                else failure(code, null, IllegalStateException("Empty body for HTTP $code"))
            }
            val errorBody = response.errorBody()?.let { raw ->
                if (raw.contentLength() == 0L) null else runCatching { errorConverter.convert(raw) }.getOrNull()
            }
            return failure(code, errorBody, HttpException(response))
        }

        private fun success(body: Any, code: Int, response: Response<Any>): Any = when (kind) {
            ApiResult::class.java -> ApiResult.Success(body, code)
            NetworkResponse::class.java -> NetworkResponse.Success(body, code)
            else -> ApiResponse.HttpSuccessResponse(body, code, response.headers())
        }

        private fun failure(code: Int, errorBody: Any?, error: Throwable): Any = when (kind) {
            ApiResult::class.java -> ApiResult.HttpError(code, errorBody)
            NetworkResponse::class.java -> NetworkResponse.Error(errorBody, code, error)
            else -> ApiResponse.ApiError(errorBody, code, error)
        }

        private fun fromFailure(t: Throwable): Any = when (kind) {
            // An IOException from the transport becomes NetworkError; anything else, such as a
            // conversion error, becomes UnknownError.
            ApiResult::class.java -> if (t is IOException) ApiResult.NetworkError(t) else ApiResult.UnknownError(t)
            NetworkResponse::class.java -> NetworkResponse.Error(null, null, t)
            else -> if (t is IOException) ApiResponse.NetworkError(t) else ApiResponse.UnknownError(t)
        }

        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        /**
         * A Retrofit call runs only once, so a clone wraps a fresh clone of the delegate.
         */
        override fun clone(): Call<Any> = ResultCall(delegate.clone(), successType, kind, errorConverter)
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
