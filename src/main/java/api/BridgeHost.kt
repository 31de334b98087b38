/*
 * Suspend Retrofit calls for the coin balance, products and sign-task detail, plus a token refresh
 * that sends no body and returns a LoginInfoResp.
 */
package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.coins.data.model.CoinsResponse
import com.ixvatia.wy.coins.data.model.Product
import com.ixvatia.wy.coins.data.model.SignDetailResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Coins endpoints.
 */
interface BridgeHost {
    @GET("coins/value")
    suspend fun getCoinsValue(): ApiResponse<BaseResponse<CoinsResponse>, ErrorResponse>

    /**
     * Products come back as a plain list inside BaseResponse.
     */
    @GET("coins/products")
    suspend fun getProductList(): ApiResponse<BaseResponse<List<Product>>, ErrorResponse>

    /**
     * taskId goes in the query string, and the detail comes back as a list.
     */
    @GET("coins/sign/detail")
    suspend fun getSignTaskDetail(@Query("taskId") taskId: String): ApiResponse<BaseResponse<List<SignDetailResponse>>, ErrorResponse>

    /** A new token for the signed-in user. */
    @POST("user/token/refresh")
    suspend fun refreshToken(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>
}
