/*
 * Wraps the login-related remote calls of LoginRemoteDataSource so callers can suspend on them.
 * Every method moves to the stored dispatcher with withContext, passes its arguments unchanged to
 * one data-source call and returns that call's ApiResponse, which carries either a BaseResponse
 * payload or an ErrorResponse. The class shares no state beyond the data source and dispatcher,
 * and it needs no particular order of calls.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher sets the context for every call below and defaults to Dispatchers.IO; passing
 * another dispatcher moves all of them at once.
 */
class LoginRepository(
    val dataSource: LoginRemoteDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * With no argument, a new empty ArrayList is created for each call and forwarded as the
     * request list.
     */
    suspend fun appConfig(req: List<String> = ArrayList()): ApiResponse<BaseResponse<AppConfigResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.appConfig(req)
        }
    }

    suspend fun bindPhone(
        phone: String,
        code: String,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.bindPhone(phone, code)
        }
    }

    suspend fun changePhone(
        userId: String,
        request: ChangePhoneRequest,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.changePhone(userId, request)
        }
    }

    /**
     * Unlike the login calls, this returns a plain String inside BaseResponse.
     */
    suspend fun code(username: String): ApiResponse<BaseResponse<String>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.code(username)
        }
    }

    /**
     * 网信认证登录
     */
    suspend fun cyberIdentityLogin(
        idCardAuthData: String,
        certPwdData: String,
        bizSeq: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        // This maps to the data source's cyberIdentityAuthLogin, whose name differs from this
        // method's.
        return withContext(dispatcher) {
            dataSource.cyberIdentityAuthLogin(idCardAuthData, certPwdData, bizSeq)
        }
    }

    suspend fun googleLogin(
        idToken: String,
        clientId: String,
        email: String,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.googleAuthLogin(idToken, clientId, email)
        }
    }

    suspend fun login(
        username: String,
        password: String,
        client: String? = null,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        // When client is left out, null reaches the data source unchanged.
        return withContext(dispatcher) {
            dataSource.login(username, password, client)
        }
    }

    suspend fun phoneNumAuthLogin(
        token: String,
        carrier: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.phoneNumAuthLogin(token, carrier)
        }
    }

    suspend fun verificationCode(request: VerificationCodeRequest): ApiResponse<BaseResponse<VerificationCodeResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // The whole request object is forwarded; no field is checked or altered here.
            dataSource.verificationCode(request)
        }
    }

    suspend fun weChatLogin(code: String): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> {
        return withContext(dispatcher) {
            dataSource.weChatAuthLogin(code)
        }
    }
}
