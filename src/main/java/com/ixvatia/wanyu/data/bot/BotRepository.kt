package com.ixvatia.wanyu.data.bot

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

/**
 * 机器人仓库，提供机器人相关接口
 */
interface BotRepository {

    /**
     * 获取机器人详情信息
     * @return 机器人详情信息
     */
    suspend fun botInfo(botId: String): ApiResponse<BaseResponse<BotItem>, ErrorResponse>

    /**
     * 获取机器人对话历史
     * */
    suspend fun botHistory(userId: String): ApiResponse<BaseResponse<BotHistoryResp>, ErrorResponse>
}
