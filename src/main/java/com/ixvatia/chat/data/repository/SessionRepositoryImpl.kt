/*
 * Singleton repository that moves chat sessions between the network API and a local database
 * chosen by the current user id, and tells observers about changes. Suspend methods wrap API calls
 * in withContext on the IO dispatcher and pass DAO calls straight through. The callback-style
 * overloads launch on the main dispatcher, optionally show the loading indicator, call the
 * matching suspend method and report a Boolean result. Successful edits, deletes and fetched
 * sessions all go through updateSession. updateSession posts a (session, change type) pair to
 * sessionChangeLiveData and starts a separate IO coroutine that writes to the database.
 */
package com.ixvatia.chat.data.repository

import com.blankj.utilcode.util.StringUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.data.model.session.EditSessionResp
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.data.model.session.ShareBotResp
import com.ixvatia.chat.data.model.session.ShareSessionResp
import com.ixvatia.chat.data.model.session.asDbModel
import com.ixvatia.chat.data.model.session.asExternalModel
import com.ixvatia.common.R
import com.ixvatia.common.extfun.showErrorToast
import com.ixvatia.common.extfun.showToast
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.model.chat.RecentSessionListResp
import com.ixvatia.model.chat.ShareConversationResult
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.manager.UserManager
import d10.AppDatabase
import dao.BotDao
import dao.SessionDao
import entity.BotEntity
import entity.SessionEntity
import k10.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import api.ChatApiService2
import loading.LoadingHelper
import xx.AppLogger

/**
接口实现层
 */
object SessionRepositoryImpl : SessionRepository {
    private const val TAG = "SessionRepositoryImpl"

    /**
     * The service is looked up from Injector on every access rather than stored in a field.
     */
    private val apiService get() = Injector.get(ChatApiService2::class.java)

    //sql dispatcher
    private val dispatcher = Dispatchers.IO

    //mainThread dispatcher
    private val dispatcherMain = Dispatchers.Main

    // 数据库操作
    private val sessionData: SessionDao
        get() {
            // The DAO is resolved on each access from the current user id, so a call made after
            // the user id changes uses the DAO for the new id.
            return AppDatabase.getSessionDao(BaseApp.getInstance(), UserManager.getUserId())
        }

    private val botDao: BotDao
        get() {
            return AppDatabase.getBotDao(BaseApp.getInstance(), UserManager.getUserId())
        }

    // session更改通知
    private val _sessionChangeLiveData =
        MutableResult.Builder<Pair<RecentSessionData, SessionChangeType>>()
            .setAllowNullValue(false).create()
    /**
     * The builder disallows null values, so observers always receive a non-null pair of the
     * changed session and its change type.
     */
    val sessionChangeLiveData: MutableResult<Pair<RecentSessionData, SessionChangeType>>
        get() = _sessionChangeLiveData

    // 删除全部session
    override suspend fun deleteAllSession() {
        sessionData.deleteAll()
    }

    // 删除session
    override suspend fun deleteSessionDb(ids: List<String>) {
        sessionData.deleteByIds(ids)
    }

    //数据库删除数据
    private fun deleteDbSessions(data: RecentSessionData) {
        // Each call creates a new scope that no lifecycle cancels; exceptions are caught and
        // logged, so callers never see a failure.
        CoroutineScope(dispatcher).launch {
            try {
                // A session without an id ends the coroutine silently and deletes nothing.
                val conversationId = data.sessionId ?: return@launch
                val list = mutableListOf<String>()
                list.add(conversationId)
                deleteSessionDb(list)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.i(e, TAG)
            }
        }
    }

    // 插入全部数据
    override suspend fun insertSessions(list: List<SessionEntity>) {
        sessionData.insertAll(list)
    }

    // 更新全部数据
    override suspend fun upsertSessions(list: List<SessionEntity>) {
        sessionData.upsert(list)
    }

    // 更新bot
    override suspend fun upsertBots(list: List<BotEntity>) {
        botDao.upsert(list)
    }

    // 只查询不联网
    override suspend fun getLocalSessions(): List<RecentSessionData> {
        // Each joined session-with-bot row is mapped to the external RecentSessionData model.
        return sessionData.getSessionsWithBot().map {
            it.asExternalModel()
        }
    }

    // 只查询不联网
    override fun getLocalSessionsFlow(): Flow<List<SessionEntity>> {
        return sessionData.getSessionsFlow()
    }

    // 只查询不联网
    override fun getLocalOneOffSessionEntities(): List<SessionEntity> {
        // This is not a suspend function, so the query runs on whatever thread calls it.
        return sessionData.getOneOffSessions()
    }

    // 通知session更改并更新数据库
    fun updateSession(session: RecentSessionData, type: SessionChangeType = SessionChangeType.Default) {
        //发送更改通知
        MainScope().launch {
            // Setting the value is posted through MainScope so it happens on the main thread. The
            // database write below starts at the same time, so observers may see the change before
            // the database reflects it.
            _sessionChangeLiveData.value = Pair(session, type)
        }
        // Only Delete removes the row; every other change type goes through updateDbSessions.
        if (type == SessionChangeType.Delete) {
            //删除数据
            deleteDbSessions(session)
        } else {
            updateDbSessions(mutableListOf(session), type)
        }
    }

    //数据库插入或更新数据
    private fun updateDbSessions(list: List<RecentSessionData>, type: SessionChangeType) {
        CoroutineScope(dispatcher).launch {
            try {
                if (list.isEmpty()) return@launch

                val sessionEntities = ArrayList<SessionEntity>()
                val botEntities = ArrayList<BotEntity>()
                list.forEach { item ->
                    val conversationId = item.sessionId
                    // Items with a null or empty sessionId are skipped, along with their bot. For
                    // example, [s1 with bot b1, item with id ""] yields sessions [s1] and bots
                    // [b1].
                    if (conversationId.isNullOrEmpty()) return@forEach

                    sessionEntities.add(item.asDbModel())
                    val botDb = item.botInfo?.asDbModel()
                    if (botDb != null) {
                        botEntities.add(botDb)
                    }
                }

                // A Time change only rewrites the time of each session by id; the collected bot
                // entities are not written in this branch.
                if (type == SessionChangeType.Time) {
                    for (item in sessionEntities) {
                        sessionData.updateTime(item.sessionId, item.time)
                    }
                }
                else {
                    //插入更新数据库
                    upsertSessions(sessionEntities)
                    // Bots are written after the sessions, so if the session upsert throws, the
                    // bots are not stored.
                    upsertBots(botEntities)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.i(e, TAG)
            }
        }
    }

    // 网络重新获取最新sessions
    override suspend fun getNetSessions(
        lastTime: Long?,
        botId: String?
    ): ApiResponse<BaseResponse<RecentSessionListResp>, ErrorResponse> {
        return withContext(dispatcher) {
            // A null botId is sent to the server as "0".
            apiService.getNetSessions(lastTime, botId ?: "0")
        }
    }

    // 网络获取最新session
    override suspend fun getNetSession(conversationId: String): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse> {
        return withContext(dispatcher) {
            // The single-session request runs on the IO dispatcher.
            apiService.getNetSession(conversationId)
        }
    }

    // 通过share code获取分享session信息
    override suspend fun fetchConversationByShareId(shareId: String): ApiResponse<BaseResponse<ShareConversationResult>, ErrorResponse> {
        return withContext(dispatcher) {
            apiService.fetchConversationByShareId(shareId)
        }
    }

    // 网络更新并且更新数据库
    fun getSessionInfoAndUpdate(conversationId: String) {
        CoroutineScope(dispatcherMain).launch {
            val response = getNetSession(conversationId)
            // The session is stored only on HTTP success with body.isSuc(); any other outcome is
            // ignored without feedback. A stored session goes through updateSession with the
            // Default type, so it is upserted and announced.
            if (response is ApiResponse.HttpSuccessResponse) {
                if (response.body.isSuc()) {
                    val session = response.body.data as RecentSessionData
                    updateSession(session)
                }
            }
        }
    }

    //删除数据
    fun deleteSession(
        data: RecentSessionData,
        showLoading: Boolean = true,
        result: ((Boolean) -> Unit)? = null
    ) {
        // With no sessionId the method returns immediately and the result callback is never
        // invoked.
        val conversationId = data.sessionId ?: return
        CoroutineScope(dispatcherMain).launch {
            if (showLoading) {
                LoadingHelper.show()
            }
            // The loading indicator is hidden before the outcome is checked. Success requires both
            // an HTTP success response and body.isCodeSuc().
            val response = deleteSession(conversationId, data.botId)
            if (showLoading) {
                LoadingHelper.hide()
            }
            if (response is ApiResponse.HttpSuccessResponse && response.body.isCodeSuc()) {
                //修改数据
                updateSession(data, SessionChangeType.Delete)

                result?.invoke(true)
            } else {
                result?.invoke(false)
            }
        }
    }

    //编辑session title
    fun editSession(
        data: RecentSessionData,
        sessionName: String,
        showLoading: Boolean = true,
        result: ((Boolean) -> Unit)? = null
    ) {
        val conversationId = data.sessionId ?: return
        CoroutineScope(dispatcherMain).launch {
            if (showLoading) {
                LoadingHelper.show()
            }
            val response = editSession(conversationId, sessionName, data.botId)
            if (response is ApiResponse.HttpSuccessResponse && response.body.isCodeSuc()) {
                //修改数据
                val netData = data.copy()
                netData.setSessionTitle(sessionName)
                updateSession(netData, SessionChangeType.Edit)

                result?.invoke(true)
            } else {
                result?.invoke(false)
            }
            // Unlike deleteSession, the loading indicator is hidden only after the result callback
            // has run.
            if (showLoading) {
                LoadingHelper.hide()
            }
        }
    }

    //获取share bot分享信息
    fun getShareBotInfo(
        data: BotItem,
        channelName: String,
        showLoading: Boolean = true,
        result: ((Boolean, SessionShareData?) -> Unit)? = null
    ) {
        // With no bot id the method returns without invoking the callback or showing loading.
        val id = data.id ?: return
        CoroutineScope(dispatcherMain).launch {
            if (showLoading) {
                LoadingHelper.show()
            }
            val response = getShareBotInfo(id, channelName)
            if (response is ApiResponse.HttpSuccessResponse) {
                if (response.body.isSuc()) {
                    result?.invoke(true, response.body.data)
                } else {
                    result?.invoke(false, null)

                    // A server-side failure shows the server's message and code; a
                    // non-HTTP-success response instead shows the generic network error string
                    // below.
                    showErrorToast(response.body.msg(), response.body.code)
                }
            } else {
                result?.invoke(false, null)

                showToast(StringUtils.getString(R.string.network_err_msg))
            }
            if (showLoading) {
                LoadingHelper.hide()
            }
        }
    }

    // 获取shareSession分享信息
    fun getShareSessionInfo(
        data: RecentSessionData,
        channelName: String,
        showLoading: Boolean = true,
        generateImageMaxNum: Int,
        result: ((Boolean, SessionShareData?) -> Unit)? = null
    ) {
        val conversationId = data.sessionId ?: return
        CoroutineScope(dispatcherMain).launch {
            if (showLoading) {
                LoadingHelper.show()
            }
            // generateImageMaxNum is passed through to the request body unchanged.
            val response = getShareSessionInfo(conversationId, channelName, generateImageMaxNum)
            if (response is ApiResponse.HttpSuccessResponse) {
                if (response.body.isSuc()) {
                    result?.invoke(true, response.body.data)
                } else {
                    result?.invoke(false, null)

                    showErrorToast(response.body.msg(), response.body.code)
                }
            } else {
                result?.invoke(false, null)

                // The callback is invoked with (false, null) before the toast appears, in both
                // failure branches.
                showToast(StringUtils.getString(R.string.network_err_msg))
            }
            if (showLoading) {
                LoadingHelper.hide()
            }
        }
    }

    // 删除session
    override suspend fun deleteSession(
        conversationId: String,
        botId: String?
    ): ApiResponse<BaseResponse<Any>, ErrorResponse> {
        // The server call runs on the IO dispatcher. The raw ApiResponse is returned, so callers
        // decide what counts as success.
        return withContext(dispatcher) {
            apiService.deleteSession(conversationId, botId)
        }
    }

    // 编辑session
    override suspend fun editSession(
        conversationId: String,
        sessionName: String,
        botId: String?
    ): ApiResponse<BaseResponse<RecentSessionData>, ErrorResponse> {
        // The request body carries the id, the new name and the optional botId together.
        val netData =
            EditSessionResp(conversationId, sessionName, botId)
        return withContext(dispatcher) {
            apiService.editSession(netData)
        }
    }

    // 获得分享bot信息
    override suspend fun getShareBotInfo(
        botId: String,
        channelName: String?
    ): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse> {
        // The request body is built from botId alone.
        val netData = ShareBotResp(botId)
        return withContext(dispatcher) {
            apiService.getShareBotInfo(netData)
        }
    }

    // 获得分享session信息
    override suspend fun getShareSessionInfo(
        conversationId: String,
        channelName: String?,
        generateImageMaxNum: Int?
    ): ApiResponse<BaseResponse<SessionShareData>, ErrorResponse> {
        // A null generateImageMaxNum is passed into ShareSessionResp as is.
        val netData = ShareSessionResp(conversationId, generateImageMaxNum)
        return withContext(dispatcher) {
            apiService.getShareSessionInfo(netData)
        }
    }

}
