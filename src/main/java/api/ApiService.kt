package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.trace.data.model.ClickTraceRequest
import com.ixvatia.wy.trace.data.model.CloseTraceRequest
import com.ixvatia.wy.trace.data.model.TraceListRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's general service: traces (拨痕).
 */
interface ApiService {

    @POST("trace/list")
    suspend fun traceList(@Body request: TraceListRequest): ApiResponse<BaseResponse<TraceListData>, ErrorResponse>

    @POST("trace/close")
    suspend fun closeTrace(@Body request: CloseTraceRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>

    @POST("trace/click")
    suspend fun clickTrace(@Body request: ClickTraceRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
