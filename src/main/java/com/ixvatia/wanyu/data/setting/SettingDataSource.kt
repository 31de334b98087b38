/*
 * Declares the account-setting network calls: profile and avatar edits, binding and unbinding of
 * sign-in methods, logout, bot clearing, account cancellation and feedback upload. Every call is a
 * suspend function, so it must run inside a coroutine. Each returns a nullable ApiResponse whose
 * success side is a BaseResponse payload and whose error side is an ErrorResponse, so callers must
 * handle null as well as both sides. Binding calls answer with LoginInfoResp, while logout, bot
 * clearing and cancellation answer with a String payload.
 */
package com.ixvatia.wanyu.data.setting

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SettingDataSource {
    suspend fun modifyUser(
        userId: String,
        resp: ModifyUserRequest
    ): ApiResponse<BaseResponse<User>, ErrorResponse>?

    suspend fun modifyAvatar(
        userId: String,
        avatar: MultipartBody.Part
    ): ApiResponse<BaseResponse<String>, ErrorResponse>?

    suspend fun bindGoogle(
        idToken: String,
        clientId: String,
        email: String,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>?

    suspend fun unbindGoogle(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>?

    suspend fun bindWechat(
        code: String,
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>?

    suspend fun unbindWechat(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>?

    suspend fun bindCyberIdentity(
        idCardAuthData: String, certPwdData: String, bizSeq: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>?

    suspend fun logout(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>?
    suspend fun clearBots(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>?

    suspend fun cancelAccount(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>?
    suspend fun cancelAccountOnNoPhone(): ApiResponse<BaseResponse<String>, ErrorResponse>?

    suspend fun feedback(
        userId: String,
        bugDescription: MultipartBody.Part,
        bugImage: MultipartBody.Part?,
        body: RequestBody?
    ): ApiResponse<BaseResponse<FeedbackResp>, ErrorResponse>?
}
