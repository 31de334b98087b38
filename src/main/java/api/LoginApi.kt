package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.verify.VerifyTicketRes
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Login-side checks: the captcha result (its ticket) is verified by the server. */
interface LoginApi {
    @POST("user/captcha/verify")
    suspend fun verifyCaptcha(@Body body: RequestBody): ApiResponse<BaseResponse<VerifyTicketRes>, ErrorResponse>
}
