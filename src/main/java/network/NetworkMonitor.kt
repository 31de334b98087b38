/*
 * Declares the account-setting calls as suspend Retrofit methods. Each POST returns an ApiResponse
 * wrapping either a BaseResponse with the call's data or an ErrorResponse. Calls on a given
 * account put its userId into the path. The bind, unbind and no-phone cancel calls have no userId
 * in the path. The bind and unbind calls answer LoginInfoResp.
 */
package network

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.CyberIdentityLoginRequest
import com.ixvatia.wanyu.data.login.GoogleAuthLoginRequest
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.login.WechatAuthLoginRequest
import com.ixvatia.wanyu.data.setting.FeedbackResp
import com.ixvatia.wanyu.data.setting.ModifyUserRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Account-setting endpoints (Retrofit, made by ServiceFactory); used by SettingDataSourceImpl.
 */
interface NetworkMonitor {

    /**
     * Sends the ModifyUserRequest as the request body and answers the updated User.
     */
    @POST("user/{userId}/modify")
    suspend fun modifyUser(
        @Path("userId") userId: String,
        @Body request: ModifyUserRequest
    ): ApiResponse<BaseResponse<User>, ErrorResponse>

    /** Answers the new avatar's url. */
    @Multipart
    @POST("user/{userId}/avatar")
    suspend fun modifyAvatar(
        @Path("userId") userId: String,
        @Part avatar: MultipartBody.Part
    ): ApiResponse<BaseResponse<String>, ErrorResponse>

    /**
     * Answers LoginInfoResp, the same type a login returns.
     */
    @POST("user/bind/google")
    suspend fun bindGoogle(@Body request: GoogleAuthLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /**
     * Takes no parameters, so nothing but the request itself names the account.
     */
    @POST("user/unbind/google")
    suspend fun unbindGoogle(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /**
     * Same shape as the Google pair, with the WeChat auth request as the body.
     */
    @POST("user/bind/wechat")
    suspend fun bindWechat(@Body request: WechatAuthLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/unbind/wechat")
    suspend fun unbindWechat(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    /**
     * Answers login info like the other bind calls; no matching unbind is declared here.
     */
    @POST("user/bind/cyberIdentity")
    suspend fun bindCyberIdentity(@Body request: CyberIdentityLoginRequest): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>

    @POST("user/{userId}/logout")
    suspend fun logout(@Path("userId") userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>

    @POST("user/{userId}/bots/clear")
    suspend fun clearBots(@Path("userId") userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>

    /**
     * Unlike cancelAccountOnNoPhone below, this variant names the account by its userId in the
     * path.
     */
    @POST("user/{userId}/cancel")
    suspend fun cancelAccount(@Path("userId") userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>

    /** Cancels the signed-in account (named by its token) that has no phone bound. */
    @POST("user/cancel")
    suspend fun cancelAccountOnNoPhone(): ApiResponse<BaseResponse<String>, ErrorResponse>

    /** bugImage and apmLog may be null; Retrofit leaves a null part out. */
    @Multipart
    @POST("user/{userId}/feedback")
    suspend fun feedback(
        @Path("userId") userId: String,
        @Part bugDescription: MultipartBody.Part,
        @Part bugImage: MultipartBody.Part?,
        @Part("apmLog") apmLog: RequestBody?
    ): ApiResponse<BaseResponse<FeedbackResp>, ErrorResponse>
}
