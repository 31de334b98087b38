/*
 * Implements CoinsRepository by forwarding each call to a BridgeHost service inside withContext on
 * one dispatcher. Callers can therefore call these suspend functions from any context, and the
 * service results pass back unchanged.
 */
package com.ixvatia.wy.coins.data.repository

import api.BridgeHost
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.http.internal.HttpConfig
import com.ixvatia.wy.coins.data.model.CoinsResponse
import com.ixvatia.wy.coins.data.model.Product
import com.ixvatia.wy.coins.data.model.SignDetailResponse
import di.Injector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both dependencies have production defaults: a BridgeHost built by Injector from the current
 * HttpConfig, and Dispatchers.IO. Either can be replaced, for example with a test dispatcher.
 */
class CoinsRepositoryImpl(
    private val apiService: BridgeHost = Injector.create(BridgeHost::class.java, HttpConfig.current()),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoinsRepository {
    override suspend fun getCoinsValue(): ApiResponse<BaseResponse<CoinsResponse>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.getCoinsValue()
        }

    override suspend fun getProductList(): ApiResponse<BaseResponse<List<Product>>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.getProductList()
        }

    override suspend fun getSignTaskDetail(
        taskId: String
    ): ApiResponse<BaseResponse<List<SignDetailResponse>>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.getSignTaskDetail(taskId)
        }
}
