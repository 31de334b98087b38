/*
 * Declares the suspending data source for the mine screen: a list fetch keyed by an action and an
 * optional lastId, and a user lookup by id. Each returns an ApiResponse that pairs a wrapped body
 * with an ErrorResponse.
 */
package com.ixvatia.wanyu.data.mine

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.User

interface MineRepository {
    suspend fun getMineData(
        action: String,
        lastId: String?
    ): ApiResponse<BaseResponse<MineDataResp>, ErrorResponse>

    suspend fun getUserInfo(userId: String): ApiResponse<BaseResponse<User>, ErrorResponse>
}
