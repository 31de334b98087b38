/*
 * Runs one chat question-and-answer turn and any later recovery of that answer by polling.
 * sendQuestionMsg builds a fresh ChatWriter and listener list, then in a coroutine dispatches
 * Start, attaches URL info to the request and launches the SSE connection. Every stream state goes
 * through dispatchState to the registered ChatStateListeners. The writer listener turns those
 * states into ChatWriter.Status values, which handleWriterStatus writes into the newest matching
 * QuestionData and AnswerData in chatDataList before publishing them on statusLiveData. Answers
 * that ended in failure or passive cancel can be resumed through tryChatPolling, prompted by
 * process-resume and network-available observers that are registered two seconds after creation
 * and removed in onCleared.
 */
package com.ixvatia.wanyu.ui.chat.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.o2_2
import com.google.gson.Gson
import com.ixvatia.chat.data.chat.ChatPollingData
import com.ixvatia.chat.data.chat.SseEventItem
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.AnalyticsStateListener
import com.ixvatia.wanyu.analytics.api.AnalyticsCallback
import com.ixvatia.wanyu.analytics.api.UploadFailReason
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.AnswerData
import com.ixvatia.wanyu.data.bot.AnswerFinishStatus
import com.ixvatia.wanyu.data.bot.AnswerStatus
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatData
import com.ixvatia.wanyu.data.bot.ChatHistoryTranslate
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.ChatQuestionRefer
import com.ixvatia.wanyu.data.bot.ChatRepositoryImplV2
import com.ixvatia.wanyu.data.bot.QuestionData
import com.ixvatia.wanyu.data.bot.QuestionStatus
import com.ixvatia.wanyu.data.bot.SSEReq
import com.ixvatia.wanyu.data.bot.obtainSSEAttachmentData
import com.ixvatia.wanyu.http.internal.HttpErrorHandler
import com.ixvatia.wanyu.manager.BotManager
import com.ixvatia.wanyu.ui.chat.ChatRecordReporter
import com.ixvatia.wanyu.ui.chat.rv.writer.ChatWriter
import com.ixvatia.wanyu.ui.chat.rv.writer.ChatWriterImpl
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.m1_2
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import okhttp3.Response
import okhttp3.sse.EventSource
import sse.SseState
import timber.log.Timber
import url.findUrlDomainsForInfo

class ChatViewModelV2(private val chatRepositoryV2: ChatRepositoryImplV2) : ViewModel() {

    /**
     * Cancelled by both stopSse and stopSseActive; the null-safe call makes those a no-op when no
     * source is held.
     */
    private var sseEventSource: EventSource? = null
    /**
     * Replaced on every setupWriter call, which cancels the previous instance first;
     * isWriterActive reports false while this is null.
     */
    private var writer: ChatWriter? = null
    /**
     * Both observers are kept in fields so onCleared can remove the exact instances
     * registerListeners added.
     */
    private var processLifecycleObserver: LifecycleEventObserver? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Receives the URL-info outcome at the end of fetchUrlInfo; when null, that report is skipped.
     */
    var analyticsCallback: AnalyticsCallback? = null

    /**
     * Covers the Start dispatch, the URL fetch and the launch of the SSE job. It completes as soon
     * as connectBotEventSource has launched sseJob, so cancelling it after that point has no
     * effect on the stream.
     */
    private var sendQuestionJob: Job? = null
    /**
     * Holds whichever coroutine was launched last, the connection from connectBotEventSource or
     * the poll from startPolling; cancelSseJob cancels only that one.
     */
    private var sseJob: Job? = null
    private var sseActive = false  //SSE流是否处于活动状态

    private val tag = "ChatViewModelV2"


    //数据刷新
    val chatDataList = mutableListOf<ChatData>()

    //打字机状态
    private val statusData = MutableLiveData<ChatWriter.Status>()
    /**
     * Exposes the same object as statusData; the writer callback sets it through value, so that
     * callback has to run on the main thread.
     */
    val statusLiveData: MutableLiveData<ChatWriter.Status> = statusData

    private val gson = Gson()

    //会话id
    var conversationId = ""

    //轮次id
    var turnId = ""

    /**
     * setupWriter rebuilds this with two entries, the writer forwarder and the analytics listener.
     * stopSse empties it, so states dispatched afterwards reach no one until the next setupWriter.
     */
    private val listeners = ArrayList<ChatStateListener>()


    //发送消息时最多处理的url数量
    private var maxUrlCount = 3


    /**
     * Passed as a function reference into getSseEventMessage; null or blank messages are dropped.
     */
    private fun logDebug(msg: String?) {
        if (!msg.isNullOrBlank()) {
            Timber.d(msg)
        }
    }

    /**
     * Maps a URL to its fetched info. An entry with an empty value is treated as absent, and the
     * whole map is cleared whenever the URL-info feature is found disabled.
     */
    private val urlCache by lazy { ConcurrentHashMap<String, String>() }

    /**
     * Registration waits 2000 ms inside viewModelScope. If the view model is cleared first, the
     * coroutine is cancelled, nothing is registered, and onCleared finds both fields null.
     */
    init {
        viewModelScope.launch {
            delay(2000)
            registerListeners()
        }
    }


    /**
     * Decides whether an answer may be resumed by polling.
     */
    fun canStartPolling(from: PollingTrigger, item: ChatItem): Boolean {
        val reason =
            "commonCheckChatPolling[${from}]: answerIsPolling-${item.answerIsPolling}, answerStatus-${item.answerStatus}, answerFinishStatus-${item.answerFinishStatus}"
        if (reason.isNotBlank()) {
            Timber.x(reason)
        }
        // True only for an answer that is not already polling, has answerStatus end, and finished
        // as FAILURE or CANCEL_PASSIVE. For example, a user stop ends as CANCEL_ACTIVE and returns
        // false here, so it is never resumed.
        return !item.answerIsPolling &&
                (item.answerFinishStatus == AnswerFinishStatus.FAILURE || item.answerFinishStatus == AnswerFinishStatus.CANCEL_PASSIVE) &&
                item.answerStatus == AnswerStatus.end
    }


    /**
     * 建立SSE连接
     */
    fun connectBotEventSource(
        cId: String? = null,
        req: SSEReq,
        qaTriple: Triple<ChatItem, ChatItem, String>,
        botItem: BotItem,
        referPage: Page
    ) {
        // Only req, cId and this view model are passed into SseConnectCoroutine; storing the job
        // in sseJob lets cancelSseJob and the two stop methods end the connection.
        Logger.f("sse马上开始 connectBotEventSource", tag)

        // 使用SseConnectCoroutine协程类处理SSE连接
        sseJob = viewModelScope.launch {
            SseConnectCoroutine(req, cId, this@ChatViewModelV2).invoke()
        }
    }


    /**
     * Scans from the newest entry backwards, so the latest match of type T wins. For example,
     * [Q(t1), A(t1), Q(t1)] with T = QuestionData returns the entry at index 2. Returns null for
     * an empty list or when nothing matches. The function is reified, so the `is T` test is a real
     * runtime type check.
     */
    inline fun <reified T : ChatData> findChatDataByTimeId(timeId: String): T? {
        if (chatDataList.isEmpty()) return null
        for (i in chatDataList.lastIndex downTo 0) {
            val data = chatDataList[i]
            if (data.timeId == timeId && data is T) {
                return data
            }
        }
        return null
    }


    /**
     * Builds the Failure sent when sendQuestionMsg's job is cancelled, with code -1 and the
     * message from R.string.bot_chat_sse_cancel_msg. The !! throws if that lookup yields null.
     */
    private fun sseCancelState(responseCode: Int? = null, t: Throwable? = null): SseState<SseEventItem> {
        val msg = o2_2.d(R.string.bot_chat_sse_cancel_msg)!!
        return SseState.Failure(msg, -1, responseCode, t)
    }


    /**
     * 注册监听
     */
    private fun registerListeners() {
        // Process-wide observer that logs every event and returns early whenever the NetworkUtils
        // check fails.
        processLifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Timber.x("ChatPolling Listener: ProcessLifecycleOwner ${event.name}")
                //可能会在网络未连接时调用
                if (!NetworkUtils.L()) return

                // Only ON_RESUME acts, by launching PollingRetry; all other events are just
                // logged.
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModelScope.launch(m1_2.e()) {
                        PollingRetry(this@ChatViewModelV2).invoke()
                    }
                }
            }
        }
        // This runs inside the init coroutine on viewModelScope's main dispatcher, which
        // addObserver on the process lifecycle requires.
        processLifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.addObserver(it)
        }
        //网络监听
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Called on ConnectivityManager's callback thread, once for each network that becomes
            // available. Several networks can therefore launch several NetworkAvailableCoroutine
            // instances.
            override fun onAvailable(network: Network) {
                viewModelScope.launch(m1_2.e()) {
                    NetworkAvailableCoroutine(this@ChatViewModelV2).invoke()
                }
            }

            override fun onLost(network: Network) {
                Timber.d("network onLost")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
            }
        }
        // Only networks with the INTERNET capability match. If such a network already exists when
        // the callback is registered, onAvailable fires for it right away.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // 注册网络的连接状态的回调
        (App.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(
            networkRequest,
            networkCallback!!
        )
    }

    /**
     * False both when no writer exists and when the current writer reports inactive.
     */
    fun isWriterActive() = writer?.isActive() == true

    /**
     * Enriches req.attachmentInfo with info for URLs in the question. It returns early without any
     * analytics report when no matching URL is found or when the feature is disabled.
     */
    private suspend fun fetchUrlInfo(req: SSEReq) {
        Timber.a("sendQuestionMsg>>>obtainUrlInfoToReq start>>>")

        // Only URLs whose domains match BotManager.urlDomains() are considered.
        val domainUrlSet =
            req.query.findUrlDomainsForInfo(BotManager.urlDomains())
        if (domainUrlSet.isEmpty()) {
            Timber.a("sendQuestionMsg>>>fetchUrlData. size 0")
            return
        }

        val timeoutMillis = BotManager.timeoutMillis()
        // The LinkedHashMap keeps domainUrlSet's order. Every chosen URL gets a key, with "" as a
        // placeholder for uncached ones, so each still appears in the attachment even if fetching
        // times out.
        val urlDataMap = LinkedHashMap<String, String>()
        val toUpdateUrlList = mutableListOf<String>()

        // Capped at maxUrlCount, which is 3: with 5 matching URLs only the first 3 are used,
        // although the report later counts all 5. A cached "" counts as a miss and is fetched
        // again.
        domainUrlSet.take(maxUrlCount).forEach {
            if (urlCache.containsKey(it) && urlCache[it].isNullOrEmpty().not()) {
                // 缓存
                urlDataMap[it] = urlCache[it]!!
                Timber.a("sendQuestionMsg>>>has cache. url:$it")
            } else {
                toUpdateUrlList.add(it)
                urlDataMap[it] = ""
                Timber.a("sendQuestionMsg>>>no cache. url:$it")
            }
        }

        // When disabled, the cache is cleared and the current map, holding cached values and empty
        // placeholders, is attached without any fetch.
        val isUrlInfoOpen = BotManager.isUrlInfoEnabled()
        // 功能关闭
        if (isUrlInfoOpen.not()) {
            Timber.a("sendQuestionMsg>>>chatObtainUrlInfoDisabled==false")
            urlCache.clear()
            // 直接把已经缓存的数据拿出来
            req.attachmentInfo = obtainSSEAttachmentData(req.attachmentInfo, urlDataMap)
            return
        }


        // url信息，超时了也要把现有的url信息放进去
        val failInUploadTimeout = Ref.BooleanRef()
        // withTimeoutOrNull returns null once timeoutMillis elapses. Whatever FetchAndUploadFiles
        // already wrote into urlDataMap stays there and is attached below. The failInUploadTimeout
        // flag it may set tells an upload timeout apart from a crawl timeout.
        val timeoutUpdate = withTimeoutOrNull(timeoutMillis) {
            FetchAndUploadFiles(
                domainUrls = toUpdateUrlList,
                failInUploadTimeout = failInUploadTimeout,
                urlDataMap = urlDataMap,
                viewModel = this@ChatViewModelV2
            ).invoke()
        }
        if (timeoutUpdate == null) {
            Timber.a("sendQuestionMsg>>>obtainUrlInfoToReq timeout:${timeoutMillis}")
        }
        // Attaches whatever was collected, whether the fetch finished or timed out.
        req.attachmentInfo = obtainSSEAttachmentData(req.attachmentInfo, urlDataMap)
        Timber.a("sendQuestionMsg>>>obtainUrlInfoToReq end>>>${req.attachmentInfo?.url}")

        val validUrlInfoSize = req.hasValidUrlInfoSize()
        val urlInfoSuccess = validUrlInfoSize > 0
        // Picks the failure reason. Any valid info gives null. A timeout with the flag set gives
        // failTimeoutUpload, and a timeout without it gives failTimeoutCrawler. A finished fetch
        // with zero valid entries gives failCrawlerEmpty; for example, 2 URLs fetched in time with
        // hasValidUrlInfoSize 0.
        val failReason =
            if (urlInfoSuccess) null else
                if (timeoutUpdate == null)
                    if (failInUploadTimeout.element)
                        UploadFailReason.failTimeoutUpload
                    else UploadFailReason.failTimeoutCrawler
                else
                    UploadFailReason.failCrawlerEmpty

        // Reports domainUrlSet.size, counted before the maxUrlCount cap, alongside the number of
        // valid entries.
        analyticsCallback?.reportUrlInfo(
            urlInfoSuccess,
            failReason,
            domainUrlSet.size,
            validUrlInfoSize
        )
    }


    /**
     * Each call launches its own coroutine, so delivery happens later on viewModelScope's
     * dispatcher and never inside the caller. The list is read at delivery time: if stopSse clears
     * it before the coroutine runs, that state reaches no listener.
     */
    fun dispatchState(state: SseState<SseEventItem>, source: ChatRequestSource) {
        viewModelScope.launch {
            // 遍历监听器
            listeners.forEach { listener ->
                listener.onState(state, source)
            }
        }
    }


    /**
     * Used on the polling path, where there is no EventSource; the flag records whether the source
     * counts as an active cancel.
     */
    private fun dispatchCancelState(state: SseState<SseEventItem>, isCanceled4Active: Boolean = false) {
        // 向监听器分发新状态
        dispatchState(state, ChatRequestSource(isCanceled4Active))
    }

    /**
     * 处理错误响应
     */
    private fun handleErrorResponse(response: Response?) {
        // body.string() consumes the body, so it is read once and both parsers share the text.
        // HttpErrorHandler.handle runs only when a code parses; any exception is printed and
        // swallowed.
        try {
            response?.body?.let {
                val errorBody = it.string()
                val code = HttpErrorHandler.parseCode(errorBody)
                code?.let { c ->
                    HttpErrorHandler.handle(c, HttpErrorHandler.parseMessage(errorBody))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Entry point for asking a question.
     */
    fun sendQuestionMsg(
        cId: String? = null,
        req: SSEReq, qaTriple: Triple<ChatItem, ChatItem, String>, botItem: BotItem,
        referPage: Page
    ) {
        Timber.a("sendQuestionMsg>>>")

        // The writer and listeners must exist before the Start state is delivered. isPolling is
        // passed as 0 to both the writer and the analytics listener.
        setupWriter(qaTriple, botItem, referPage, 0, cId)

        // The steps run in order: Start, then the URL fetch, which may wait up to
        // BotManager.timeoutMillis(), then the connection launch.
        sendQuestionJob = viewModelScope.launch {
            // 开始发送问题
            dispatchStateWithSource(SseState.Start, null)

            // 获取URL信息 - 直接赋值给req.attachmentInfo
            fetchUrlInfo(req)

            // 建立SSE连接
            Timber.a("sendQuestionMsg>>>connectBotEventSource")
            connectBotEventSource(cId, req, qaTriple, botItem, referPage)
        }
        // Only a cancellation reports anything. Cancelling during the URL fetch dispatches the
        // cancel Failure, while normal completion dispatches nothing.
        sendQuestionJob?.invokeOnCompletion {
            // Job结束后执行清理操作
            if (it is CancellationException) {
                Timber.a("sendQuestionMsg>>>sendQuestionMsgJob was cancelled")
                // Sent with a null event source, since no connection exists yet at this stage.
                dispatchStateWithSource(
                    sseCancelState(), null
                )
            }
        }
    }

    fun cancelSseJob() {
        sseJob?.cancel()
    }

    // 请求的反馈
    private fun dispatchStateWithSource(state: SseState<SseEventItem>, eventSource: EventSource?) {
        // Wraps the possibly null EventSource in a ChatRequestSource for the listeners.
        dispatchState(state, ChatRequestSource(eventSource))
    }

    /**
     * Stop not started by the user.
     */
    fun stopSse() {
        Timber.x("stopSse：非用户主动停止")
        // The writer is stopped with PassiveCancel first, so its End status maps to
        // CANCEL_PASSIVE, which canStartPolling later accepts. Clearing listeners next keeps late
        // states from the cancelled source and jobs away from the writer and analytics.
        val endReason = ChatWriter.EndReason.PassiveCancel(o2_2.d(R.string.bot_chat_sse_cancel_msg))
        writer?.stop(endReason)
        listeners.clear()
        sseEventSource?.cancel()
        sendQuestionJob?.cancel()
        cancelSseJob()
    }

    /**
     * User stop. Listeners stay registered so the server's own cancel feedback can still reach the
     * writer.
     */
    fun stopSseActive() {
        Timber.x("stopSseActive：用户点击停止按钮")
        sseEventSource?.cancel()
        sendQuestionJob?.cancel()
        cancelSseJob()


        // After 100 ms, only a writer that still reports not ended is stopped locally with
        // ActiveCancel, which maps to CANCEL_ACTIVE. A null writer skips this step.
        viewModelScope.launch {
            delay(100)
            if (writer?.isEnded() == false) {
                // 本地生成取消反馈
                val activeReason = ChatWriter.EndReason.ActiveCancel(o2_2.d(R.string.bot_chat_sse_cancel_msg))
                writer?.stop(activeReason)
            }
        }
    }

    /**
     * Turns one polled snapshot into the same SSE events a live stream would send.
     */
    private fun handlePollingData(
        data: ChatPollingData,
        firstPolling: Boolean,
        pollingPreAnswer: String?
    ): Boolean {
        var sseEventItem: SseEventItem? = null
        var needProcessSuccess = false
        // The first non-null field wins, in the order error, banned, close, message, webSearch.
        // Error, banned, close and the no-event fallback return true; message and webSearch return
        // false.
        when {
            data.error != null -> {
                sseEventItem = data.error!!.sseEventError
                needProcessSuccess = true
            }

            data.banned != null -> {
                sseEventItem = data.banned!!.sseEventBanned
                needProcessSuccess = true
            }

            // A close delivers, in order, the final message, any term and marking highlights,
            // generate-end and suggested questions. The Close event and the Closed state follow
            // below.
            data.close != null -> {
                // 对特别的几种消息进行物化
                data.getSseEventMessage(firstPolling, pollingPreAnswer, ::logDebug).let {
                    dispatchCancelState(SseState.Event(it), false)
                }
                data.termHighLight?.let { dispatchCancelState(SseState.Event(it)) }
                data.markingHighLight?.let { dispatchCancelState(SseState.Event(it)) }
                data.sseEventGenerateEnd.let { dispatchCancelState(SseState.Event(it)) }
                data.sseEventSuggestedQuestions.let { dispatchCancelState(SseState.Event(it)) }

                sseEventItem = data.close?.sseEventClose
                needProcessSuccess = true
            }

            data.message != null -> {
                sseEventItem =
                    data.getSseEventMessage(firstPolling, pollingPreAnswer, ::logDebug)
            }

            // Only the last web-search entry is kept; an empty list yields WebSearch(null).
            data.webSearch != null -> {
                // 只取最后一个联网搜索信息
                sseEventItem = SseEventItem.WebSearch(data.webSearch?.lastOrNull())
            }
        }
        // A Close event is always followed by SseState.Closed.
        sseEventItem?.let {
            dispatchCancelState(SseState.Event(it), false)
            if (it is SseEventItem.Close) {
                dispatchCancelState(SseState.Closed)
            }
        } ?: run {
            // Fallback when no event was produced: a Failure with code and response code -997,
            // marked as an active cancel.
            dispatchCancelState(
                SseState.Failure(
                    o2_2.d(R.string.bot_chat_sse_cancel_msg), -997,
                    -997, null
                ),
                true
            )
            needProcessSuccess = true
        }
        return needProcessSuccess
    }


    /**
     * Returns whether a polling attempt was launched.
     */
    fun tryChatPolling(
        from: PollingTrigger,
        botItem: BotItem? = null,
        pollingSpecialCheck: ((ChatItem) -> Boolean)? = null,
    ): Boolean {
        var pollingStart = false
        // Requires the last two entries to be a QuestionData followed by an AnswerData; any other
        // layout returns false.
        if (chatDataList.size >= 2) {
            val questionData = chatDataList.getOrNull(chatDataList.lastIndex - 1)
            val answerData = chatDataList.lastOrNull()
            if (questionData is QuestionData && answerData is AnswerData) {
                val answerChatItem = answerData.curChatItem()
                if (canStartPolling(from, answerChatItem)) {
                    // 要不要执行特别校验
                    val special = pollingSpecialCheck?.invoke(answerChatItem)
                    if (special == null || special) {
                        pollingStart = true
                        // The flag is set synchronously, before the launch. A second trigger, such
                        // as resume and network-available firing together, then fails
                        // canStartPolling and cannot start a duplicate poll.
                        answerChatItem.answerIsPolling = true
                        answerChatItem.answerFinishMessage = ""
                        viewModelScope.launch {
                            StartChatPollingAction(
                                from = from,
                                viewModel = this@ChatViewModelV2,
                                botItem = botItem,
                                questionData = questionData,
                                answerChatItem = answerChatItem
                            ).invoke()
                        }
                    }
                }
            }
        }
        if (pollingStart.not()) {
            Timber.a("tryChatPolling[${from}]: false")
        }
        return pollingStart
    }

    /**
     * Applies one writer status to the chat items.
     */
    fun handleWriterStatus(ws: ChatWriter.Status) {
        //更新最后的聊天内容
        val questionData = chatDataList.lastOrNull { it is QuestionData && it.timeId == ws.timeId }
        val answerData = chatDataList.lastOrNull { it is AnswerData && it.timeId == ws.timeId }
        val qData: QuestionData? = if (questionData is QuestionData) questionData else null
        val aData: AnswerData? = if (answerData is AnswerData) answerData else null
        when (ws) {
            //链接中
            is ChatWriter.Status.Connect -> {
                // Marks the answer as connecting. This state is what the End branch checks to
                // decide whether to drop the answer.
                aData?.curChatItem()?.answerStatus = AnswerStatus.connect
            }

            //获取到conversationId和turnId，回写
            is ChatWriter.Status.Begin -> {
                // writeBackChatInfo updates the items, not this view model's conversationId. The
                // record call therefore compares this view model's current conversationId with the
                // new one.
                writeBackChatInfo(ws, qData, aData)
                ChatRecordReporter.record(this.conversationId, ws.conversationId ?: "")
            }

            is ChatWriter.Status.Searching -> {
                // Searching clears any partial answer text and shows the loading text; isReset
                // also moves the status back to open.
                Logger.f("Status.search: ${ws.text}", tag)
                aData?.let {
                    it.curChatItem().contents = ""
                    it.curChatItem().originContents = ""
                    it.curChatItem().messageLoadingText = ws.text
                    if (ws.isReset) {
                        it.curChatItem().answerStatus = AnswerStatus.open
                    }
                }
            }

            is ChatWriter.Status.Start -> {
                Logger.f("Status.start: message开始马上开始输出", tag)
            }

            //流式输出回写答案
            is ChatWriter.Status.Message -> {
                // Message updates contents and originContents together, either by appending or by
                // replacing.
                Logger.f("Status.message: ${ws.text}", tag)
                aData?.let {
                    // For example, "Hel" followed by an appended "lo" gives "Hello".
                    // originContents stays unhighlighted, because highlight rendering rebuilds
                    // from it.
                    if (ws.append) {
                        it.curChatItem().contents += ws.text
                        it.curChatItem().originContents += ws.text
                    } else {
                        it.curChatItem().contents = ws.text
                        it.curChatItem().originContents = ws.text
                    }
                    it.curChatItem().answerStatus = AnswerStatus.open
                }

            }

            is ChatWriter.Status.MessageEnd -> {
                // MessageEnd puts a placeholder into a blank answer and marks generateEnd.
                Logger.f("Status.messageEnd: message结束，显示loading", tag)
                aData?.let {
                    if (it.curChatItem().contents.isNullOrBlank()) {
                        it.curChatItem().contents =
                            o2_2.d(R.string.bot_chat_error_content_sse)
                    }
                    it.curChatItem().answerStatus = AnswerStatus.generateEnd
                }
            }

            is ChatWriter.Status.TermHighLight -> {
                // The highlights are stored and merged, then contents is rebuilt from
                // originContents, so repeated passes never stack on already-rendered text.
                aData?.let {
                    val hl = ws.termHighLights
                    it.curChatItem().termHighLight = hl
                    it.curChatItem().putHighLight(hl)
                    it.curChatItem().contents = ChatHistoryTranslate.termHighLight(
                        it.curChatItem().originContents,
                        it.curChatItem().onlyHighLight,
                        it.curChatItem().turnId,
                        it.curChatItem().sentenceId
                    )
                }
            }

            is ChatWriter.Status.MarkingHighLight -> {
                // Same rebuild as the term branch, for marking highlights.
                aData?.let {
                    val hl = ws.termHighLights
                    it.curChatItem().markingHighLight = hl
                    it.curChatItem().putHighLight(hl)
                    it.curChatItem().contents = ChatHistoryTranslate.termHighLight(
                        it.curChatItem().originContents,
                        it.curChatItem().onlyHighLight,
                        it.curChatItem().turnId,
                        it.curChatItem().sentenceId
                    )
                }
            }

            is ChatWriter.Status.End -> {
                // End can mean a send failure, when the question never got past connecting;
                // otherwise it finalizes the answer.
                Timber.a("Status.end: 打字机结束：${ws.endText} - sqs: ${ws.suggestedQuestions?.size ?: 0}条 - cardsJson: ${ws.cards?.size ?: 0}条")
                val lastQuestionData = qData?.curChatItem()
                // Icebreaking questions are never marked as send failures.
                if (lastQuestionData != null &&
                    lastQuestionData.refer4Question !is ChatQuestionRefer.IceBreaking &&
                    (lastQuestionData.qStatus == QuestionStatus.connect || lastQuestionData.qStatus == QuestionStatus.connectTimeout)
                ) {
                    lastQuestionData.qStatus = QuestionStatus.sendErr
                    ChatRecordReporter.reportSendFail(
                        this.conversationId,
                        this.turnId,
                        lastQuestionData.contents
                    )
                    // An answer that never left connect is removed from the list and no finish
                    // status is written. An answer that already had content continues to the
                    // normal end handling.
                    if (aData == null) return
                    if (aData.curChatItem().answerStatus == AnswerStatus.connect) {
                        chatDataList.remove(aData)
                        aData.curChatItem().messageLoadingText = ""
                        return
                    }
                }
                aData?.let { it ->
                    it.selfQuestion?.curChatItem()?.qStatus = QuestionStatus.sendSuc
                    val lastAnswerData = it.curChatItem()
                    // Maps the end reason onto the stored finish status. canStartPolling reads
                    // this status later, so only FAILURE and CANCEL_PASSIVE stay resumable.
                    lastAnswerData.answerFinishStatus = when (ws.endReason) {
                        is ChatWriter.EndReason.ActiveCancel -> AnswerFinishStatus.CANCEL_ACTIVE
                        is ChatWriter.EndReason.PassiveCancel -> AnswerFinishStatus.CANCEL_PASSIVE
                        is ChatWriter.EndReason.Failure -> AnswerFinishStatus.FAILURE
                        is ChatWriter.EndReason.Close -> AnswerFinishStatus.CLOSE
                    }
                    val endMsg = ws.endReason.message
                    // The status is read here, before it is set to end at the bottom. A finish
                    // message is kept only when the answer had not reached end or generateEnd. For
                    // example, a passive cancel after MessageEnd stores "".
                    lastAnswerData.answerFinishMessage = if (
                        !endMsg.isNullOrBlank()
                        && aData.curChatItem().answerStatus != AnswerStatus.end
                        && aData.curChatItem().answerStatus != AnswerStatus.generateEnd
                    ) endMsg else ""
                    Timber.a("Status.end: 打字机结束contents：${it.curChatItem().contents}")
                    Timber.a("Status.end: 打字机结束originContents：${it.curChatItem().originContents}")
                    // Only a normal close re-renders highlights into the final contents.
                    if (lastAnswerData.answerFinishStatus == AnswerFinishStatus.CLOSE) {
                        it.curChatItem().contents = ChatHistoryTranslate.termHighLight(
                            it.curChatItem().originContents,
                            it.curChatItem().onlyHighLight,
                            it.curChatItem().turnId,
                            it.curChatItem().sentenceId
                        )
                    }

                    // The empty-content placeholder is used only when there is no finish message;
                    // a failure that carries a message leaves contents blank.
                    if (lastAnswerData.contents.isNullOrBlank()) {
                        if (lastAnswerData.answerFinishMessage.isNullOrBlank()) {
                            lastAnswerData.contents =
                                o2_2.d(R.string.bot_chat_empty_content_sse)
                        }
                    }
                    it.curChatItem().suggestedQuestions = ws.suggestedQuestions
                    it.curChatItem().cards = ws.cards
                    it.curChatItem().answerStatus = AnswerStatus.end
                }
            }

            //内容违禁
            is ChatWriter.Status.Banned -> {
                // Banned marks both items and replaces the answer with the banned content,
                // dropping suggestions and cards.
                Logger.f("Status.banned", tag)
                qData?.let {
                    it.curChatItem().banned = true
                }
                aData?.let {
                    it.curChatItem().apply {
                        contents = ws.content
                        answerFinishMessage = ""
                        suggestedQuestions = null
                        cards = null
                        banned = true
                        answerFinishStatus = AnswerFinishStatus.BANNED
                        answerStatus = AnswerStatus.end
                    }
                }
            }

            //错误
            is ChatWriter.Status.Error -> {
                // Error copies the error code onto both items and ends the answer with the error
                // content.
                Logger.f("Status.error", tag)
                qData?.let {
                    it.curChatItem().errorCode = ws.errorCode
                }
                aData?.let {
                    it.curChatItem().apply {
                        errorCode = ws.errorCode
                        contents = ws.content
                        answerFinishMessage = ""
                        suggestedQuestions = null
                        cards = null
                        answerFinishStatus = AnswerFinishStatus.ERROR
                        answerStatus = AnswerStatus.end
                    }
                }
            }
        }
    }

    /**
     * Null IDs from the Begin status are stored as "", and both items move past their connecting
     * state.
     */
    private fun writeBackChatInfo(
        body: ChatWriter.Status.Begin, questionData: QuestionData?,
        answerData: AnswerData?
    ) {

        questionData?.curChatItem()?.apply {
            conversationId = body.conversationId ?: ""
            turnId = body.turnId ?: ""
            sentenceId = body.querySentenceId ?: ""
            qStatus = QuestionStatus.sendSuc
            timestamp = body.timestamp
            Timber.a("writeBackChatInfo-queryContent: ${this.contents}")
        }

        answerData?.curChatItem()?.apply {
            conversationId = body.conversationId ?: ""
            turnId = body.turnId ?: ""
            sentenceId = body.answerSentenceId ?: ""
            answerStatus = AnswerStatus.open
            timestamp = body.timestamp
        }
        Timber.a("writeBackChatInfo-conversationId: ${body.conversationId}")
        Timber.a("writeBackChatInfo-turnId: ${body.turnId}")
        Timber.a("writeBackChatInfo-querySentenceId: ${body.querySentenceId}")
        Timber.a("writeBackChatInfo-answerSentenceId: ${body.answerSentenceId}")
    }

    /**
     * Removes the same instances registerListeners added. If the two-second delay never ran, both
     * fields are null and nothing is removed.
     */
    override fun onCleared() {
        super.onCleared()
        processLifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        networkCallback?.let {
            (App.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
    }

    /**
     * 设置writer和监听器
     */
    fun setupWriter(
        qaTriple: Triple<ChatItem, ChatItem, String>, botItem: BotItem, referPage: Page,
        isPolling: Int = 0,
        cId: String? = null
    ) {
        // The old writer is cancelled before being replaced, so only one writer feeds statusData.
        writer?.cancel()

        // The ChatWriterImpl is built from cId, the third element of the triple and the isPolling
        // flag.
        writer = ChatWriterImpl(
            cId,
            qaTriple.third,
            isPolling
        ) { twStatus ->
            Logger.f("ChatViewModel收到打字机消息：$twStatus", tag)
            // Items are updated before the LiveData changes, so observers of statusLiveData see
            // already-updated chat data.
            handleWriterStatus(twStatus)
            statusData.value = twStatus
        }

        // The lambda reads the writer field at call time, so states always reach the current
        // writer.
        listeners.clear()
        // The analytics listener receives the question and answer items, the page and the polling
        // flag.
        listeners.add { state, source -> writer?.onState(state, source) }
        listeners.add(
            AnalyticsStateListener(
                botItem,
                qaTriple.first,
                qaTriple.second,
                referPage,
                isPolling
            )
        )
    }

    /**
     * 开始轮询
     */
    private fun startPolling(
        from: PollingTrigger,
        botItem: BotItem,
        qaTriple: Triple<ChatItem, ChatItem, String>,
    ) {
        // Both IDs come from the first item of the triple and are handed to both the polling
        // coroutine and its completion handler.
        val turnId = qaTriple.first.turnId
        val sentenceId = qaTriple.first.sentenceId

        // 设置SSE状态为活动状态
        sseActive = true

        // This replaces sseJob. The PollingJobCompletion handler attached below runs on normal
        // end, failure and cancellation alike.
        sseJob = viewModelScope.launch {
            SsePollingCoroutine(
                from = from,
                botItem = botItem,
                qaTriple = qaTriple,
                viewModel = this@ChatViewModelV2,
                turnId = turnId,
                sentenceId = sentenceId
            ).invoke()
        }

        // 设置Job完成回调
        sseJob?.invokeOnCompletion(
            PollingJobCompletion(
                from = from,
                viewModel = this,
                qaTriple = qaTriple,
                turnId = turnId,
                sentenceId = sentenceId
            )
        )
    }


}
