/*
 * Suspend Retrofit calls whose paths resolve against the client's base URL, each result wrapped as
 * ApiResponse of BaseResponse with ErrorResponse for the error body. The five login calls and the
 * phone bind and change calls all return LoginInfoResp, so one handler can take any of them into a
 * session.
 */
package api

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.BindPhoneRequest
import com.ixvatia.wanyu.data.login.ChangePhoneRequest
import com.ixvatia.wanyu.data.login.CyberIdentityLoginRequest
import com.ixvatia.wanyu.data.login.GetMsgCodeRequest
import com.ixvatia.wanyu.data.login.GoogleAuthLoginRequest
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginRequest
import com.ixvatia.wanyu.data.login.PhoneNumAuthLoginRequest
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.login.VerificationCodeRequest
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.data.login.WechatAuthLoginRequest
import com.ixvatia.wy.trace.data.model.ClickTraceRequest
import com.ixvatia.wy.trace.data.model.CloseTraceRequest
import com.ixvatia.wy.trace.data.model.TraceListRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's general service: traces (拨痕), login and phone, app config, user profile.
 */
interface ApiService {

    /**
     * Each trace call sends its whole request as a JSON body.
     */
    @POST("trace/list")
    suspend fun traceList(@Body request: TraceListRequest): ApiResponse<BaseResponse<TraceListData>, ErrorResponse>

    /**
     * Close and click declare their data as Any, so nothing in their data is typed.
     */
    @POST("trace/close")
    suspend fun closeTrace(@Body request: CloseTraceRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>

    @POST("trace/click")
    suspend fun clickTrace(@Body request: ClickTraceRequest): ApiResponse<BaseResponse<Any>, ErrorResponse>


    /**
     * Plain login. The other four login calls differ only in path and request type.
     */
    @POST("user/login")
    suspend fun login(@Body request: LoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/login/wechat")
    suspend fun weChatAuthLogin(@Body request: WechatAuthLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/login/phoneAuth")
    suspend fun phoneNumAuthLogin(@Body request: PhoneNumAuthLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/login/google")
    suspend fun googleAuthLogin(@Body request: GoogleAuthLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/login/cyberIdentity")
    suspend fun cyberIdentityAuthLogin(@Body request: CyberIdentityLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /** Sends a sms code to the phone. */
    @POST("user/sms/code")
    suspend fun code(@Body request: GetMsgCodeRequest): ApiResponse<BaseResponse<String>, ErrorResponse>

    /** Checks the sms code of the current phone; the answer's token allows changing the phone. */
    @POST("user/phone/verify")
    suspend fun verificationCode(@Body request: VerificationCodeRequest): ApiResponse<BaseResponse<VerificationCodeResp>, ErrorResponse>

    /**
     * Binding a phone returns the full LoginInfoResp, not just a status.
     */
    @POST("user/phone/bind")
    suspend fun bindPhone(@Body request: BindPhoneRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /**
     * userId fills the {userId} path segment, which Retrofit URL-encodes, and everything else
     * travels in the body.
     */
    @POST("user/{userId}/phone/change")
    suspend fun changePhone(
        @Path("userId") userId: String,
        @Body request: ChangePhoneRequest
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /** Config values for the given keys (all of them for an empty list). */
    @POST("app/config")
    suspend fun appConfig(@Body keys: List<String>): ApiResponse<BaseResponse<AppConfigResp>, ErrorResponse>

    /**
     * Here userId goes in the query string, unlike changePhone, where it is a path segment.
     */
    @GET("user/info")
    suspend fun getUserInfo(@Query("userId") userId: String): ApiResponse<BaseResponse<User>, ErrorResponse>

    /** The user's liked ("like") or saved ("favorite") items, a page after [lastId]. */
    @GET("user/mine/list")
    suspend fun getMineData(
        @Query("action") action: String,
        @Query("lastId") lastId: String?
    ): ApiResponse<BaseResponse<com.ixvatia.wanyu.data.mine.MineDataResp>, ErrorResponse>
}
