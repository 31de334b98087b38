/*
 * Retrofit API that posts a whole list of AnalyticsEvent items in one suspending request; the
 * result is an ApiResponse carrying either body type.
 */
package com.ixvatia.usererrormonitor.api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface UserErrorReportService {

    /**
     * 上传数据
     */
    @POST("user/app/report")
    suspend fun uploadAnalytics(
        @Body request: List<AnalyticsEvent>
    ): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
