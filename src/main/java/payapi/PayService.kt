/*
 * Declares the payment-centre order calls as suspend Retrofit methods. Creating posts a
 * WxPayOrderReq body, while querying is a GET that names the order only by its businessOrderId
 * query parameter.
 */
package payapi

import com.ixvatia.core_third.pay.data.WxOrderQueryResp
import com.ixvatia.core_third.pay.data.WxPayOrderReq
import com.ixvatia.core_third.pay.data.WxPayOrderResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Payment-centre endpoints (business orders paid with WeChat). */
interface PayService {
    @POST("payment/order/create")
    suspend fun createOrder(@Body req: WxPayOrderReq): ApiResponse<BaseResponse<WxPayOrderResp>, ErrorResponse>

    /**
     * The id goes into the URL, e.g. payment/order/query?businessOrderId=123.
     */
    @GET("payment/order/query")
    suspend fun queryOrder(@Query("businessOrderId") businessOrderId: String): ApiResponse<BaseResponse<WxOrderQueryResp>, ErrorResponse>
}
