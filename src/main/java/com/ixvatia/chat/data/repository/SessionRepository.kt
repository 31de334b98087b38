/*
 * Declares the session data contract in two parts: local storage of session and bot entities, and
 * network calls. Each network call returns an ApiResponse that holds either a BaseResponse payload
 * or an optional ErrorResponse. Implementations decide how the two sides stay in sync.
 */
package com.ixvatia.chat.data.repository

import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.model.chat.RecentSessionListResp
import com.ixvatia.model.chat.ShareConversationResult
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import entity.BotEntity
import entity.SessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * 会话 Repository 接口，定义会话相关数据操作契约
 */
interface SessionRepository {

    /**
     * 获取所有本地消息
     */
    suspend fun getLocalSessions(): List<RecentSessionData>
    /**
     * Emits SessionEntity lists over time, unlike getLocalSessions, which returns
     * RecentSessionData once.
     */
    fun getLocalSessionsFlow(): Flow<List<SessionEntity>>
    /**
     * Not suspending, so the result is returned synchronously on the calling thread.
     */
    fun getLocalOneOffSessionEntities(): List<SessionEntity>
    suspend fun upsertBots(list: List<BotEntity>)
    suspend fun upsertSessions(list: List<SessionEntity>)
    suspend fun insertSessions(list: List<SessionEntity>)
    suspend fun deleteAllSession()
    /**
     * Removes local rows by id only; deleteSession is the separate server-side call.
     */
    suspend fun deleteSessionDb(ids: List<String>)

    /**
     * 获取网络消息
     */
    suspend fun getNetSessions(
        lastTime: Long? = null,
        botId: String? = null
    ): ApiResponse<BaseResponse<RecentSessionListResp>, ErrorResponse?>

    /**
     * 获取网络消息
     */
    suspend fun getNetSession(
        conversationId: String,
    ): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse?>

    /**
     * 编辑
     */
    suspend fun editSession(
        conversationId: String,
        sessionName: String,
        botId: String? = null
    ): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse?>

    /**
     * channelName and generateImageMaxNum default to null, so callers may omit them.
     */
    suspend fun getShareSessionInfo(
        conversationId: String,
        channelName: String? = null,
        generateImageMaxNum: Int? = null,
    ): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse?>

    /**
     * Gives the same SessionShareData type as getShareSessionInfo, keyed by bot rather than
     * conversation.
     */
    suspend fun getShareBotInfo(
        botId: String,
        channelName: String? = null
    ): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse?>

    /**
     * 获取分享资料
     */
    suspend fun fetchConversationByShareId(
        shareId: String
    ): ApiResponse<BaseResponse<ShareConversationResult>, ErrorResponse?>

    /**
     * 删除对话
     */
    suspend fun deleteSession(
        conversationId: String,
        botId: String?,
    ): ApiResponse<BaseResponse<Any>, ErrorResponse?>
}
