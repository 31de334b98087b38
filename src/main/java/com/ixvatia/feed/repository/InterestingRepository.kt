package com.ixvatia.feed.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BaikeActionReq
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

/** A baike entry and the actions on it (favorite / cancel). */
interface InterestingRepository {
    suspend fun getBaike(id: String): ApiResponse<BaseResponse<Baike>, ErrorResponse>

    suspend fun postAction(req: BaikeActionReq): ApiResponse<BaseResponse<Any>, ErrorResponse>
}
