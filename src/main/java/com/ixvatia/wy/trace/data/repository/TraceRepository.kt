/*
 * Suspending trace network calls, each returning an ApiResponse of either a BaseResponse body or
 * an ErrorResponse.
 */
package com.ixvatia.wy.trace.data.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface TraceRepository {

    /**
     * Overrides inherit these defaults, so callers of TraceRepositoryImpl get them too.
     */
    suspend fun requestTraceList(lastTraceId: String = "", pullType: Int = 1): ApiResponse<BaseResponse<TraceListData>, ErrorResponse>

    suspend fun requestCloseTrace(traceId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>

    suspend fun requestClickTrace(traceId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>

}
