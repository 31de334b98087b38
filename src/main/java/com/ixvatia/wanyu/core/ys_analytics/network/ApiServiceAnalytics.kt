/*
 * Declares the Retrofit endpoint that posts a list of analytics events as one request body and
 * returns a typed success or error result.
 */
package com.ixvatia.wanyu.core.ys_analytics.network

import com.ixvatia.http.internal.adapter.response.ApiResult
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiServiceAnalytics {
    // 数据上报
    @POST("user/app/report")
    suspend fun uploadAnalytics(@Body request: List<AnalyticsEvent>): ApiResult<BaseResponse<Any>, ErrorResponse>
}
