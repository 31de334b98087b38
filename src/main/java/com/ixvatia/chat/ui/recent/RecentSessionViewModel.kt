/*
 * Backs a recent-sessions list by reading cached sessions, fetching pages from the network and
 * writing fetched pages back to the local store. Loading, Success and Error states go into one
 * LiveData, each tagged with a load mode. Deletes, renames, time updates and share lookups go to
 * the repository, and failures are shown as toasts. loadLocalSessions and loadData share
 * networkListShown and refreshJob. Once a network refresh succeeds, a later cache read is ignored,
 * and while a refresh runs, automatic load-more calls are dropped. Share-by-id lookups report
 * through a separate Resource LiveData.
 */
package com.ixvatia.chat.ui.recent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.data.model.session.asDbModel
import com.ixvatia.chat.data.repository.SessionChangeType
import com.ixvatia.chat.data.repository.SessionRepositoryImpl
import com.ixvatia.common.R
import com.ixvatia.common.extfun.showToast
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.model.chat.ShareConversationResult
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.manager.FeatureManager
import resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.AppLogger
import logger.asAppLog

class RecentSessionViewModel : ViewModel() {

    /**
     * SessionRepositoryImpl is used as an object rather than constructed, so every instance of
     * this view model works on the same repository.
     */
    private val repository = SessionRepositoryImpl
    val sessionListState = MutableLiveData<RecentSessionState>()
    /**
     * Refers to the same MutableLiveData instance as sessionListState, not a separate read-only
     * copy.
     */
    val sessionListStateView = sessionListState

    /**
     * The full refresh in flight. An automatic next page asked for meanwhile (the rows read from the
     * local cache reach the list's end) is not loaded: the refresh replaces the list, and its answer
     * and that page's were both posted before the list read either, so the refresh's was lost.
     */
    private var refreshJob: Job? = null

    /** Set once a refresh has shown the network's list; the local cache read at start no longer replaces it. */
    private var networkListShown = false

    private val shareResultState = MutableLiveData<Resource<BaseResponse<ShareConversationResult>>>()
    val shareResultView = shareResultState

    /**
     * Exposes the repository's own change stream; nothing in this class posts to it.
     */
    val sessionChangeResult = repository.sessionChangeLiveData

    /**.
     * 删除会话
     */
    fun deleteSession(data: RecentSessionData) {
        // Only failure is handled here. A successful delete posts nothing to sessionListState.
        repository.deleteSession(data, true) { success ->
            if (!success) {
                StringUtils.getString(R.string.network_err_msg).showToast()
            }
        }
    }

    /**.
     * 修改会话名称
     */
    fun renameSession(data: RecentSessionData, sessionName: String) {
        repository.editSession(data, sessionName) { success ->
            if (!success) {
                StringUtils.getString(R.string.network_err_msg).showToast()
            }
        }
    }

    //根据分享ID获取会话信息
    fun loadSharedConversation(shareId: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value is set directly. A response
            // that is neither HttpSuccessResponse nor ErrorResponse leaves the state at Loading.
            shareResultState.value = Resource.Loading
            val result =  repository.fetchConversationByShareId(shareId)
            if (result is ApiResponse.HttpSuccessResponse) {
                shareResultState.value = Resource.Success(result.body)
            } else if (result is ApiResponse.ErrorResponse) {
                shareResultState.value = Resource.Error(result.error)
            }
        }
    }


    /** Shows the stored sessions first, before the network page arrives. */
    fun init() = loadLocalSessions()

    /**.
     * 加载本地会话
     */
    fun loadLocalSessions() {
        viewModelScope.launch {
            val newState = withContext(Dispatchers.IO) {
                repository.getLocalSessions()
            }
            // A null or empty cache posts nothing. The networkListShown check stops a slow cache
            // read from replacing a network list that has already been shown.
            if (!newState.isNullOrEmpty() && !networkListShown) {
                AppLogger.info("loadRecentSessions 本地 size: ${newState.size}", tag = "RecentSessionViewModel")
                sessionListState.postValue(
                    RecentSessionState.Success(newState).apply {
                        // Tagged Refresh so that observers treat the cached rows as a whole list,
                        // the same way they treat a network refresh.
                        loadMode = LoadMode.Refresh
                    }
                )

            }
        }
    }

    /**.
     * 获取会话信息并更新
     */
    fun refreshSession(conversationId: String) {
        repository.getSessionInfoAndUpdate(conversationId)
    }

    /**.
     * 分享Bot
     */
    fun shareBot(
        data: BotItem,
        channelName: String,
        result: ((Boolean, SessionShareData?) -> Unit)? = null
    ) {
        repository.getShareBotInfo(data, channelName, true, result)
    }

    /**.
     * 分享会话
     */
    fun loadShareData(
        data: RecentSessionData,
        channelName: String,
        result: ((Boolean, SessionShareData?) -> Unit)? = null
    ) {
        repository.getShareSessionInfo(
            data, channelName, true, FeatureManager.getAccount(),
            result
        )
    }

    /**.
     * 加载网络会话
     */
    fun loadData(
        lastSession: RecentSessionData? = null,
        mode: LoadMode,
        needLocalData: Boolean = false,
        manually: Boolean = true
    ) {
        // The time of the last loaded session is the paging cursor. With no lastSession it is
        // null, which asks for the first page.
        val lastTime = lastSession?.time
        val refreshMode = mode
        val manuallyLoad = manually
        // Only AutoLoadMore is dropped. A manual load or a second Refresh still runs, and a second
        // Refresh replaces refreshJob.
        if (refreshMode == LoadMode.AutoLoadMore && refreshJob?.isActive == true) return
        val job = viewModelScope.launch {
            // 设置加载状态
            sessionListState.postValue(
                RecentSessionState.Loading.apply {
                    this.loadMode = refreshMode
                    this.manually = manuallyLoad
                }
            )

            // 获取网络数据
            val response = repository.getNetSessions(lastTime, null)
            // Set only when the body reports success, so failed responses never touch the
            // database.
            var needCache = false
            // 处理数据
            val (sessionData, botInfo) = when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    if (response.body.isSuc()) {
                        // Throws if a successful body carries null data.
                        val data = response.body.data!!
                        needCache = true
                        data.showConversationInfos to data.botInfo
                    } else {
                        null to null
                    }
                }

                else -> null to null
            }

            AppLogger.info("loadRecentSessions 网络 size: ${sessionData?.size ?: 0}", tag = "RecentSessionViewModel")
            // A null mapping result posts Error. Its message comes only from an ErrorResponse, so
            // an unsuccessful body gives a null message.
            val newState = BotItemMapper.toRecentSessions(sessionData).also {
                if (it == null) {
                    sessionListState.postValue(
                        RecentSessionState.Error(response.let { resp ->
                            if (resp is ApiResponse.ErrorResponse) resp.error?.message else null
                        }).apply {
                            this.loadMode = refreshMode
                            this.manually = manuallyLoad
                        }
                    )
                } else {
                    // Only a successful Refresh sets the flag; load-more pages do not.
                    if (refreshMode == LoadMode.Refresh) networkListShown = true
                    sessionListState.postValue(
                        RecentSessionState.Success(it).apply {
                            this.loadMode = refreshMode
                            this.manually = manuallyLoad
                        }
                    )
                }
            }
            if (needCache) {
                // On Refresh the stored sessions are cleared before the first page is written. For
                // example, 50 cached rows followed by a refresh returning 20 leaves 20, and later
                // pages are upserted on top of them.
                val deleteAllSession = refreshMode === LoadMode.Refresh
                persistSessionsAndBots(
                    newState,
                    botInfo,
                    deleteAllSession
                )
            }
        }
        // Assigned after launch returns, and only for Refresh, so refreshJob tracks the most
        // recent refresh.
        if (refreshMode == LoadMode.Refresh) refreshJob = job
    }

    /**
     * 更新会话时间
     */
    fun updateSession(session: RecentSessionData) {
        repository.updateSession(session, SessionChangeType.Time)
    }

    /**
     * 将会话和Bot写入本地，刷新时先清空已有会话
     */
    fun persistSessionsAndBots(
        list: List<RecentSessionData>?,
        botMap: Map<String, BotItem>?,
        deleteAllSession: Boolean
    ) {
        // Runs in its own scope rather than viewModelScope, so the write continues after the view
        // model is cleared. Deleting before upserting inside one coroutine keeps that order.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (deleteAllSession) {
                    repository.deleteAllSession()
                }

                list?.takeIf { it.isNotEmpty() }?.let { sessionList ->
                    repository.upsertSessions(
                        list = sessionList.filter { !it.sessionId.isNullOrEmpty() }
                            .map { it.asDbModel() }

                    )
                }

                botMap?.takeIf { it.isNotEmpty() }?.let { bots ->
                    repository.upsertBots(
                        list = ArrayList(bots.values.map { it.asDbModel() })
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.asAppLog()
            }
        }
    }

}
