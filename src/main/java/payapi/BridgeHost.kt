/*
 * Declares two suspend Retrofit calls for an order: one creates it with a PayOrderReq and one
 * checks it with a CheckOrderReq. Each answers an ApiResponse holding the data or an
 * ErrorResponse.
 */
package payapi

import com.ixvatia.core_third.pay.data.CheckOrderReq
import com.ixvatia.core_third.pay.data.CheckOrderResp
import com.ixvatia.core_third.pay.data.PayOrderReq
import com.ixvatia.core_third.pay.data.PayOrderResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** WeChat pay order endpoints (product purchase). */
interface BridgeHost {
    @POST("pay/wechat/order/create")
    suspend fun createOrder(@Body data: PayOrderReq): ApiResponse<BaseResponse<PayOrderResp>, ErrorResponse>

    @POST("pay/wechat/order/check")
    suspend fun checkOrder(@Body data: CheckOrderReq): ApiResponse<BaseResponse<CheckOrderResp>, ErrorResponse>
}
