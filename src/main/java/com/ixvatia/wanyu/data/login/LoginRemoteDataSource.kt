/*
 * Wraps each login-related backend call: it builds the request body from plain arguments, passes
 * it to ApiService and returns the ApiResponse unchanged, so callers handle both the success and
 * error bodies. The class keeps no state besides the injected service, so its methods can be
 * called in any order. Only password login adds fields of its own, the device id and an optional
 * client, before sending.
 */
package com.ixvatia.wanyu.data.login

import api.ApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.DeviceHelper
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

class LoginRemoteDataSource(
    private val apiService: ApiService,
) {
    suspend fun login(
        username: String,
        password: String,
        client: String? = null,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        val request = LoginRequest(username, password)
        // The device id is read from DeviceHelper.provider on every call, not cached, and is set
        // on every password login.
        request.deviceId = DeviceHelper.provider.deviceId()
        val result = apiService.login(request.apply {
            // A null client leaves the field at whatever LoginRequest sets it to. apply returns
            // the same object, so the device id set above is still on it.
            client?.let {
                this.client = it
            }
        })
        return result
    }

    suspend fun weChatAuthLogin(
        code: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return apiService.weChatAuthLogin(WechatAuthLoginRequest(code))
    }
    suspend fun phoneNumAuthLogin(
        token: String,
        carrier: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return apiService.phoneNumAuthLogin(PhoneNumAuthLoginRequest(token, carrier))
    }

    suspend fun googleAuthLogin(
        idToken: String,
        clientId: String,
        email: String,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return apiService.googleAuthLogin(GoogleAuthLoginRequest(idToken, clientId, email))
    }

    suspend fun verificationCode(
        request: VerificationCodeRequest
    ): ApiResponse<BaseResponse<VerificationCodeResp>, ErrorResponse> {
        return apiService.verificationCode(request)
    }

    suspend fun bindPhone(
        phone: String,
        code: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        // The caller's code argument is sent as the checkCode field.
        return apiService.bindPhone(BindPhoneRequest(phone = phone, checkCode = code))
    }

    suspend fun changePhone(
        userId: String,
        request: ChangePhoneRequest
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        // userId is passed to the service separately from the request body.
        return apiService.changePhone(userId, request)
    }

    suspend fun code(
        username: String,
    ): ApiResponse<BaseResponse<String>, ErrorResponse> {
        // The username argument goes into the phone field of the request.
        return apiService.code(
            GetMsgCodeRequest(phone = username),
        )
    }

    suspend fun cyberIdentityAuthLogin(
        idCardAuthData: String,
        certPwdData: String,
        bizSeq: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return apiService.cyberIdentityAuthLogin(CyberIdentityLoginRequest(idCardAuthData, certPwdData, bizSeq))
    }

    suspend fun appConfig(
        req: List<String> = ArrayList(),
    ): ApiResponse<BaseResponse<AppConfigResp>, ErrorResponse> {
        return apiService.appConfig(req)
    }
}
