/*
 * Implements BotRepository by passing each call straight to ChatApiService inside withContext on
 * the injected dispatcher, which defaults to Dispatchers.IO. Each request therefore runs on that
 * dispatcher whatever context the caller uses. Results are returned unchanged, with no mapping or
 * caching.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.bot.BotTagDataResp
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ChatApiService

/**
 * 机器人仓库实现类
 */
class BotRepositoryImpl(
    private val apiService: ChatApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BotRepository {


    /**
     * An override may not restate default values, so a call through this class with no arguments
     * still gets null tag and page from the interface. Both values are forwarded exactly as given.
     */
    override suspend fun botList(tag: Int?,page: Int?): ApiResponse<BaseResponse<BotListResp>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.botList(tag,page)
        }

    override suspend fun myBotList(botIndex: Int?): ApiResponse<BaseResponse<BotListResp>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.myBotList(botIndex)
        }

    override suspend fun addBot(botId: String): ApiResponse<BaseResponse<Any>, ErrorResponse> =
        withContext(dispatcher) {
            // The id is sent as a one-entry map under the key "botId". For example, "42" becomes
            // {botId=42}. deleteBot below sends the same shape.
            apiService.addBot(mapOf("botId" to botId))
        }

    override suspend fun deleteBot(botId: String): ApiResponse<BaseResponse<Any>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.deleteBot(mapOf("botId" to botId))
        }

    override suspend fun queryBotById(botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse> =
        withContext(dispatcher) {
            // Unlike add and delete, the id is passed to the service as a plain string, not
            // wrapped in a map.
            apiService.queryBotById(botId)
        }

    override suspend fun botTagList(): ApiResponse<BaseResponse<BotTagDataResp>, ErrorResponse> =
        withContext(dispatcher) {
            apiService.botTagList()
        }
}
