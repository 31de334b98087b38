/*
 * Declares the suspend calls for the coins feature: fetching the coin value, the product list and
 * a sign task's detail. Each returns an ApiResponse carrying a BaseResponse on success or an
 * ErrorResponse.
 */
package com.ixvatia.wy.coins.data.repository

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wy.coins.data.model.CoinsResponse
import com.ixvatia.wy.coins.data.model.Product
import com.ixvatia.wy.coins.data.model.SignDetailResponse

interface CoinsRepository {
    suspend fun getCoinsValue(): ApiResponse<BaseResponse<CoinsResponse>, ErrorResponse>
    suspend fun getProductList(): ApiResponse<BaseResponse<List<Product>>, ErrorResponse>
    suspend fun getSignTaskDetail(
        taskId: String
    ): ApiResponse<BaseResponse<List<SignDetailResponse>>, ErrorResponse>
}
