/*
 * Declares the suspending bot operations: list bots by tag and page, list the user's own bots,
 * add, delete, fetch one by id, and list tags. Each returns an ApiResponse holding a BaseResponse
 * or an ErrorResponse.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.bot.BotTagDataResp
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

interface BotRepository {
    /**
     * Both arguments default to null, so botList() may be called with no arguments. Overrides
     * inherit these defaults.
     */
    suspend fun botList(tag: Int? = null,page: Int? = null): ApiResponse<BaseResponse<BotListResp>, ErrorResponse>
    suspend fun myBotList(botIndex: Int?): ApiResponse<BaseResponse<BotListResp>, ErrorResponse>
    suspend fun addBot(botId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>
    suspend fun deleteBot(botId: String): ApiResponse<BaseResponse<Any>, ErrorResponse>
    suspend fun queryBotById(botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse>
    suspend fun botTagList(): ApiResponse<BaseResponse<BotTagDataResp>, ErrorResponse>
}
