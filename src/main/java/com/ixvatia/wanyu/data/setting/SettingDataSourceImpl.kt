/*
 * Implements SettingDataSource by forwarding each call to the NetworkMonitor passed in, with no
 * caching or state of its own. Results, including a null, go back to the caller unchanged. The
 * three bind calls are the only ones that reshape their input: they pack loose string arguments
 * into GoogleAuthLoginRequest, WechatAuthLoginRequest or CyberIdentityLoginRequest before sending.
 */
package com.ixvatia.wanyu.data.setting

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.CyberIdentityLoginRequest
import com.ixvatia.wanyu.data.login.GoogleAuthLoginRequest
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.login.WechatAuthLoginRequest
import network.NetworkMonitor
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingDataSourceImpl(
    private val apiService: NetworkMonitor
) : SettingDataSource {

    /**
     * 修改用户信息
     */
    override suspend fun modifyUser(
        userId: String,
        resp: ModifyUserRequest
    ): ApiResponse<BaseResponse<User>, ErrorResponse>? {
        return apiService.modifyUser(userId, resp)
    }

    /**
     * 修改用户头像
     */
    override suspend fun modifyAvatar(
        userId: String,
        avatar: MultipartBody.Part
    ): ApiResponse<BaseResponse<String>, ErrorResponse>? {
        return apiService.modifyAvatar(userId, avatar)
    }


    override suspend fun bindGoogle(
        idToken: String,
        clientId: String,
        email: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>? {
        // Arguments go in by position, so their order must match the GoogleAuthLoginRequest
        // constructor; swapping two of these strings would still compile but send the wrong
        // values.
        return apiService.bindGoogle(GoogleAuthLoginRequest(idToken, clientId, email))
    }

    override suspend fun unbindGoogle(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>? {
        return apiService.unbindGoogle()
    }

    override suspend fun bindWechat(code: String): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>? {
        return apiService.bindWechat(WechatAuthLoginRequest(code))
    }

    override suspend fun unbindWechat(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>? {
        return apiService.unbindWechat()
    }

    override suspend fun bindCyberIdentity(
        idCardAuthData: String,
        certPwdData: String,
        bizSeq: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse>? {
        // The same positional rule applies here: idCardAuthData, certPwdData and bizSeq must
        // follow CyberIdentityLoginRequest's parameter order, since all three are Strings.
        return apiService.bindCyberIdentity(
            CyberIdentityLoginRequest(idCardAuthData, certPwdData, bizSeq)
        )
    }

    override suspend fun logout(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>? {
        // logout, clearBots and cancelAccount each pass only the userId and return a String
        // payload.
        return apiService.logout(userId)
    }

    override suspend fun clearBots(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>? {
        return apiService.clearBots(userId)
    }

    override suspend fun cancelAccount(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse>? {
        return apiService.cancelAccount(userId)
    }

    override suspend fun cancelAccountOnNoPhone(): ApiResponse<BaseResponse<String>, ErrorResponse>? {
        // Unlike cancelAccount, this variant passes no userId.
        return apiService.cancelAccountOnNoPhone()
    }

    override suspend fun feedback(
        userId: String,
        bugDescription: MultipartBody.Part,
        bugImage: MultipartBody.Part?,
        body: RequestBody?
    ): ApiResponse<BaseResponse<FeedbackResp>, ErrorResponse>? {
        // bugImage and body may be null and are handed on as they are; only bugDescription is
        // always present.
        return apiService.feedback(userId, bugDescription, bugImage, body)
    }

}
