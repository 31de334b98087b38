/*
 * Turns trace ids and paging arguments into request models and sends them through ApiService,
 * switching to the injected dispatcher for each call. Responses are returned unchanged, so callers
 * handle both success and ErrorResponse themselves.
 */
package com.ixvatia.wy.trace.data.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.trace.data.model.ClickTraceRequest
import com.ixvatia.wy.trace.data.model.CloseTraceRequest
import com.ixvatia.wy.trace.data.model.TraceListRequest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import api.ApiService

class TraceRepositoryImpl(
    private val apiService: ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TraceRepository {

    override suspend fun requestTraceList(lastTraceId: String, pullType: Int): ApiResponse<BaseResponse<TraceListData>, ErrorResponse> {
        val param = TraceListRequest(lastTraceId, pullType)

        // withContext suspends the caller until the request completes and returns its result, so
        // callers may stay on the main thread.
        return withContext(dispatcher) {
            apiService.traceList(param)
        }
    }

    override suspend fun requestCloseTrace(traceId: String): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        val param = CloseTraceRequest(traceId)
        return withContext(dispatcher) {
            apiService.closeTrace(param)
        }
    }

    override suspend fun requestClickTrace(traceId: String): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        val param = ClickTraceRequest(traceId)
        return withContext(dispatcher) {
            apiService.clickTrace(param)
        }
    }

}
