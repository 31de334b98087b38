/*
 * Exposes account and settings operations (binding and unbinding sign-in methods, cancelling the
 * account, clearing bots, logout, feedback and profile edits) as suspend functions. Each call is
 * forwarded to the matching SettingDataSource method with the same arguments. Every method follows
 * the same shape: move onto the dispatcher with withContext, call the data source, and assert that
 * the result is non-null. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.ixvatia.wanyu.data.setting

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The dispatcher defaults to Dispatchers.IO, so each data source call runs off the caller's
 * thread. A test can pass its own dispatcher to control where that work runs.
 */
class SettingRepositoryImpl(
    private val dataSource: SettingDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SettingRepository {

    override suspend fun bindCyberIdentity(
        idCardAuthData: String,
        certPwdData: String,
        bizSeq: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> = withContext(dispatcher) {
        // The !! operator turns a null from the data source into a NullPointerException thrown
        // from this suspend call. As a result, the declared ApiResponse is never null. Every
        // method below behaves the same way.
        dataSource.bindCyberIdentity(idCardAuthData, certPwdData, bizSeq)!!
    }

    override suspend fun bindGoogle(
        idToken: String,
        clientId: String,
        email: String
    ): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> = withContext(dispatcher) {
        dataSource.bindGoogle(idToken, clientId, email)!!
    }

    override suspend fun bindWechat(code: String): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> = withContext(dispatcher) {
        dataSource.bindWechat(code)!!
    }

    override suspend fun cancelAccount(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        dataSource.cancelAccount(userId)!!
    }

    override suspend fun cancelAccountOnNoPhone(): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        dataSource.cancelAccountOnNoPhone()!!
    }

    override suspend fun clearBots(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        dataSource.clearBots(userId)!!
    }

    /**
     * Only bugDescription is required. bugImage and body may be null and are passed through to the
     * data source unchanged.
     */
    override suspend fun feedback(
        userId: String,
        bugDescription: MultipartBody.Part,
        bugImage: MultipartBody.Part?,
        body: RequestBody?
    ): ApiResponse<BaseResponse<FeedbackResp>, ErrorResponse> = withContext(dispatcher) {
        dataSource.feedback(userId, bugDescription, bugImage, body)!!
    }

    override suspend fun logout(userId: String): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        dataSource.logout(userId)!!
    }

    override suspend fun modifyAvatar(
        userId: String,
        avatar: MultipartBody.Part
    ): ApiResponse<BaseResponse<String>, ErrorResponse> = withContext(dispatcher) {
        dataSource.modifyAvatar(userId, avatar)!!
    }

    /**
     * The parameter named resp carries the ModifyUserRequest to send, and the result wraps a User.
     */
    override suspend fun modifyUser(
        userId: String,
        resp: ModifyUserRequest
    ): ApiResponse<BaseResponse<User>, ErrorResponse> = withContext(dispatcher) {
        dataSource.modifyUser(userId, resp)!!
    }

    /**
     * Unlike logout or cancelAccount, the unbind calls take no user id, so which account is
     * affected is left to the data source.
     */
    override suspend fun unbindGoogle(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> = withContext(dispatcher) {
        dataSource.unbindGoogle()!!
    }

    override suspend fun unbindWechat(): ApiResponse<BaseResponse<LoginInfoResp>, ErrorResponse> = withContext(dispatcher) {
        dataSource.unbindWechat()!!
    }

}
