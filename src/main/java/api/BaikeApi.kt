/*
 * A GET by id for one entry and a POST for actions, both suspend calls wrapped in ApiResponse of
 * BaseResponse.
 */
package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BaikeActionReq
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Baike (interest word) entries: one entry's summary, images and cards, and favorite / cancel.
 */
interface BaikeApi {

    @GET("baike/detail")
    suspend fun fetchBaike(@Query("id") id: String): ApiResponse<BaseResponse<Baike>, ErrorResponse>

    /**
     * Actions declare their data as Any, so only the response status is typed.
     */
    @POST("baike/action")
    suspend fun postAction(@Body req: BaikeActionReq): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
