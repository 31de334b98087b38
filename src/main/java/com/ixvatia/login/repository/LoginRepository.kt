/*
 * Wraps the login-related network calls, building each request object and running the call on the
 * injected dispatcher, IO by default, so callers can suspend from the main thread. Each method
 * returns the service's response unchanged; nothing is saved or interpreted here. One call, phone
 * binding by carrier token, goes through the separate PhoneAuthApi interface instead of
 * ApiService.
 */
package com.ixvatia.login.repository

import api.ApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.BindPhoneByPhoneAuthResp
import com.ixvatia.wanyu.data.login.BindPhoneRequest
import com.ixvatia.wanyu.data.login.ChangePhoneRequest
import com.ixvatia.wanyu.data.login.CyberIdentityLoginRequest
import com.ixvatia.wanyu.data.login.GetMsgCodeRequest
import com.ixvatia.wanyu.data.login.GoogleAuthLoginRequest
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginRequest
import com.ixvatia.wanyu.data.login.PhoneNumAuthLoginRequest
import com.ixvatia.wanyu.data.login.VerificationCodeRequest
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.data.login.WechatAuthLoginRequest
import com.ixvatia.wanyu.DeviceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.Body
import retrofit2.http.POST

/** The login page's calls, on [dispatcher], against the login endpoints of [ApiService]. */
class LoginRepository(
    private val api: ApiService,
    private val authApi: PhoneAuthApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /** One-key phone binding (carrier token), not in [ApiService]. */
    interface PhoneAuthApi {
        /**
         * Retrofit resolves this relative path against the base URL of the instance that
         * implements the interface, and serializes the request as the body.
         */
        @POST("user/phone/bindByPhoneAuth")
        suspend fun bindPhoneByPhoneAuth(@Body request: PhoneNumAuthLoginRequest): ApiResponse<BaseResponse<BindPhoneByPhoneAuthResp>, ErrorResponse>
    }

    /**
     * Every public call passes through here, so changing the dispatcher moves all of them at once.
     */
    private suspend fun <T> io(block: suspend () -> T): T = withContext(dispatcher) { block() }

    suspend fun loginWithGoogle(idToken: String, clientId: String, email: String) =
        io { api.googleAuthLogin(GoogleAuthLoginRequest(idToken, clientId, email)) }

    suspend fun loginWithPassword(username: String, password: String, client: String?, areaCode: String?) = io {
        // areaCode is passed by name; deviceId is filled from DeviceHelper's provider on every
        // call, and client overrides the request's default only when non-null.
        api.login(LoginRequest(username, password, areaCode = areaCode).apply {
            deviceId = DeviceHelper.provider.deviceId()
            client?.let { this.client = it }
        })
    }

    /**
     * Token and carrier become a PhoneNumAuthLoginRequest for the login endpoint.
     */
    suspend fun authPhoneNumber(token: String, carrier: String) = io { api.phoneNumAuthLogin(PhoneNumAuthLoginRequest(token, carrier)) }

    suspend fun sendVerificationCode(body: VerificationCodeRequest): ApiResponse<BaseResponse<VerificationCodeResp>, ErrorResponse> =
        io { api.verificationCode(body) }

    suspend fun loginWithWechat(code: String) = io { api.weChatAuthLogin(WechatAuthLoginRequest(code)) }

    /**
     * Sends the same request type as authPhoneNumber, but to the binding endpoint rather than the
     * login one.
     */
    suspend fun bindPhoneByPhoneAuth(token: String, carrier: String) =
        io { authApi.bindPhoneByPhoneAuth(PhoneNumAuthLoginRequest(token, carrier)) }

    /** The bind page's code step: binds [phone] to the signed-in user (the same user and token come back). */
    suspend fun loginByPhoneCode(phone: String, code: String, areaCode: String?): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> =
        io { api.bindPhone(BindPhoneRequest(phone, code, areaCode)) }

    suspend fun changePhone(userId: String, body: ChangePhoneRequest) = io { api.changePhone(userId, body) }

    /** Sends an sms code to [username]. */
    suspend fun requestTokenByUsername(username: String, areaCode: String?) = io { api.code(GetMsgCodeRequest(username, areaCode)) }

    /**
     * The three identity strings are forwarded unchanged in a CyberIdentityLoginRequest.
     */
    suspend fun verifyIdCard(idCardAuthData: String, certPwdData: String, bizSeq: String) =
        io { api.cyberIdentityAuthLogin(CyberIdentityLoginRequest(idCardAuthData, certPwdData, bizSeq)) }
}
