/*
 * Implements BotRepository by forwarding each call to BotApiService inside withContext on the
 * injected dispatcher, which defaults to Dispatchers.IO. The request therefore runs on that
 * dispatcher rather than the caller's. The ApiResponse comes back unchanged, so callers handle
 * success and ErrorResponse cases themselves.
 */
package com.ixvatia.wanyu.data.bot

import bk.BotApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BotRepositoryImpl(
    private val apiService: BotApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BotRepository {

    override suspend fun botInfo(botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.botInfo(botId)
        }

    override suspend fun botHistory(userId: String): ApiResponse<BaseResponse<BotHistoryResp>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.botHistory(userId)
        }
}
