/*
 * Runs one chat answer at a time over server-sent events and keeps the shared question/answer list
 * up to date. sendQuestionMsg and startChatPolling first call prepareSseWriter, which replaces the
 * writer and the SSE listeners; they then open a connection through connectBotEventSource. Each
 * SSE callback becomes an SseState that dispatchSseState hands to the listeners. One of those
 * listeners feeds the writer, and the writer's chunks come back through onWriterStatus.
 * handleWritingStatus writes each chunk into the matching items of chatDataList and then publishes
 * it on statusData. Polling resumes an unfinished answer when the app resumes or a network
 * appears, guarded by checkChatPolling.
 */
package com.ixvatia.chat.ui.chat.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coin.CoinRefreshManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.analytics.FailReason
import com.ixvatia.chat.analytics.SseAnalyticsListener
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.AnswerFinishStatus
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatHistoryTranslate
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatWbLiveData
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.chat.data.chat.hasValidUrlInfoSize
import com.ixvatia.chat.data.chat.obtainSSEAttachmentData
import com.ixvatia.chat.data.repository.ChatRepositoryImplV2
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.utils.ConversationIdStore
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.sse.ChatRequestSource
import com.ixvatia.sse.SseEventListener
import com.ixvatia.sse.SseRepository
import com.ixvatia.sse.SseState
import com.ixvatia.sse.SseStateListener
import com.ixvatia.sse.data.SSEAttachmentData
import com.ixvatia.sse.data.SSEPollingReq
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.sse.writer.ChatWriter
import com.ixvatia.sse.writer.DefaultChatWriter
import com.ixvatia.wanyu.http.internal.BotConfig
import com.ixvatia.wanyu.http.internal.HttpErrorHandler
import com.ixvatia.wanyu.manager.FeatureManager
import debugconfig.BotDebugConfig
import org.greenrobot.eventbus.EventBus
import livebus.LiveDataBus
import logging.AppLogger
import richtext.LoadingImageNode
import richtext.buildLoadingPlaceholder
import urlparser.extractHttpUrls
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds per-screen streaming state: the current writer, listeners, job and event source are each
 * replaced by every new request and read by the stop methods.
 */
class ChatViewModelV2(
    internal val chatRepositoryV2: ChatRepositoryImplV2,
    private val sseRepository: SseRepository
) : ViewModel() {
    private val tag = "ChatViewModelV2"

    //对话消息体列表
    val chatDataList = ArrayList<ChatData>()

    private val _statusData = MutableLiveData<ChatWriter.WriterChunk>()
    /**
     * Exposes the same object as _statusData, so callers observe exactly the chunks that
     * onWriterStatus lets through.
     */
    val statusData: MutableLiveData<ChatWriter.WriterChunk> = _statusData

    private val gson by lazy { GsonProvider.instance }
    /**
     * Maps an extracted url to the href returned for it; kept across questions so a url is fetched
     * only once, and cleared when url lookup is switched off.
     */
    private val urlCache by lazy { ConcurrentHashMap<String, String>() }
    /** File ids of fetched link pages already uploaded, by url. */
    internal val fileIdCache: MutableMap<String?, String> = java.util.Collections.synchronizedMap(HashMap())

    /**
     * An empty value makes isNewTopic true; also passed along with failed questions to
     * ConversationIdStore.
     */
    var sessionId = ""
    /**
     * Key under which ConversationIdStore saves conversation ids and failed questions.
     */
    var botChatId = ""
    /**
     * Connection opened by the latest connectBotEventSource call; both stop methods cancel it.
     */
    var eventSource: EventSource? = null

    //打字机消息发送回调
    private var chatWriter: ChatWriter? = null
    /**
     * Every SSE state goes to each entry here; prepareSseWriter refills the list and stopSse
     * empties it, after which states reach no one.
     */
    private val listeners = ArrayList<SseStateListener>()
    /**
     * Kept so onCleared can remove the process lifecycle observer registered in
     * initPollingListener.
     */
    var pollingLifecycleObserver: LifecycleEventObserver? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Only the first three urls found in a question are resolved; the rest are still counted in
     * the analytics total.
     */
    private var maxUrlCount = 3
    var analyticsTracker: ChatAnalytics2? = null
    /**
     * Copied onto every conversation event before it is posted.
     */
    var privacyMode = false
    /**
     * While true, each chunk of an answer with the whiteboard enabled is posted to the whiteboard
     * bus; it is reset once the answer ends or a whiteboard url arrives.
     */
    var whiteBoardPending = false
    var isInBackground = false

    /** The running question opened a new conversation: no conversation id had come back yet. */
    fun isNewTopic(): Boolean = sessionId.isEmpty()
    /**
     * Latest send or polling job; its cancellation is turned into a cancel state for the
     * listeners.
     */
    private var sendJob: Job? = null

    init {
        // Registration waits two seconds; if the view model is cleared sooner the coroutine is
        // cancelled and nothing is registered, which is why onCleared checks both fields for null.
        viewModelScope.launch {
            delay(2000)
            initPollingListener()
        }
    }

    /**
     * Returns the last item with this timeId that is also of type T, or null. It is public because
     * an inline reified function can only read public members.
     */
    inline fun <reified T : ChatData> findChatDataByTimeId(timeId: String?): T? {
        return if (chatDataList.isEmpty()) {
            null
        } else {
            chatDataList.lastOrNull { it.timeId == timeId && it is T } as T?
        }
    }

    /**
     * Cancel states are errors that carry the cancel text and -1 codes. They are used when a job
     * is cancelled or when the event source was cancelled.
     */
    private fun buildCancelState(
        responseCode: Int? = null,
        t: Throwable? = null
    ): SseState<SseEventItem> {
        return SseState.Error(
            StringUtils.getString(R.string.bot_chat_sse_cancel_msg)!!,
            -1, -1, responseCode, t
        )
    }

    /**
     * Passes the item's contents through LoadingImageNode.toPlainText; streaming appends and
     * highlighting start from this form.
     */
    fun ChatItemBase.getPlainContents(): String? {
        return LoadingImageNode.toPlainText(contents)
    }

    fun ChatItemBase.getPlainOriginContents(): String? {
        return LoadingImageNode.toPlainText(originContents)
    }

    /**
     * Polling can be triggered by two sources, process resume and network availability, and both
     * run tryChatPolling on the main thread.
     */
    private fun initPollingListener() {
        val listener = LifecycleEventObserver { _, event ->
            Timber.i("ChatPolling Listener: ProcessLifecycleOwner ${event.name}")
            // Resume-triggered polling is skipped when NetworkUtils.isConnected() is false. The network
            // callback triggers polling separately once a network becomes available.
            if (!NetworkUtils.isConnected()) {
                return@LifecycleEventObserver
            }
            // Only ON_RESUME triggers polling; the connectivity check above runs for every event
            // first.
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModelScope.launch(Dispatchers.Main) {
                    tryChatPolling(PollingTrigger.appResume)
                }
            }
        }
        pollingLifecycleObserver = listener
        ProcessLifecycleOwner.get().lifecycle.addObserver(listener)

        val callback = object : ConnectivityManager.NetworkCallback() {
            // May fire once for each network that becomes usable. A repeat trigger is rejected
            // because tryChatPolling marks the answer as polling before starting.
            override fun onAvailable(network: Network) {
                viewModelScope.launch(Dispatchers.Main) {
                    tryChatPolling(PollingTrigger.networkAvailable)
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
            }

            override fun onLost(network: Network) {
                Timber.d("network onLost")
            }
        }
        networkCallback = callback
        // Only networks with internet capability are watched.
        val request =  NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val connectivityManager = BaseApp.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Registration can throw a RuntimeException. It is caught so that initialisation
        // continues, and onCleared guards unregistering in the same way.
        try {
            connectivityManager.registerNetworkCallback(request, callback)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            Timber.d("Failed to register network callback")
        }

    }

    fun isWriterStreaming(): Boolean {
        return chatWriter?.isWriting() == true
    }

    /**
     * Stamps the privacy flag on the event and posts it on the default EventBus.
     */
    fun reportConversationEvent(event: ChatConversationEvent) {
        event.isPrivacyMode = privacyMode
        EventBus.getDefault().post(event)
    }

    /**
     * Resolves links found in the question text and stores them on the request before it is sent.
     * For example, with four urls, only the first three are looked at. A cached url goes straight
     * into urlInfoMap. The other two get an empty entry and a fetch task. mutableMapOf keeps
     * insertion order, so the empty entries hold each url's original position until a fetch fills
     * it.
     */
    private suspend fun obtainUrlInfoToReq(req: SSEReq) {
        Timber.d("sendQuestionMsg>>>obtainUrlInfoToReq start>>>")
        val allUrl = extractHttpUrls(
            req.query,
            FeatureManager.urlExtractConfig(),
        )
        if (allUrl.isEmpty()) {
            Timber.d("sendQuestionMsg>>>fetchUrlData. size 0")
            return
        }
        //get from cache
        val chatUrlInfoTimeout = FeatureManager.chatUrlInfoTimeout()
        val urlInfoMap = mutableMapOf<String, String>()
        val taskList = mutableListOf<String>()
        allUrl.take(maxUrlCount).forEach { url ->
            run {
                // A cached but empty href counts as a miss and is fetched again.
                if (urlCache.containsKey(url) && urlCache[url]?.isNotEmpty() == true) {
                    Timber.d("sendQuestionMsg>>>has cache. url:$url")
                    urlInfoMap[url] = urlCache[url]!!
                } else {
                    Timber.d("sendQuestionMsg>>>no cache. url:$url")
                    urlInfoMap[url] = ""
                    taskList.add(url)
                }
            }
        }

        // When lookup is off, the cache is cleared, but hrefs already copied into urlInfoMap are
        // still sent; uncached urls stay empty.
        if (!FeatureManager.isChatObtainUrlInfoEnabled()) {
            Timber.d("sendQuestionMsg>>>chatObtainUrlInfoDisabled==false")
            urlCache.clear()
            req.attachmentInfo = obtainSSEAttachmentData(
                req.attachmentInfo,
                urlInfoMap
            )
            return
        }

        // Tells the timeout cases apart: true once any page upload has returned.
        var uploadedHost = false
        // Returns null if the tasks outlast chatUrlInfoTimeout; tasks still running are cancelled,
        // and hrefs already written stay in the map.
        val result =  withTimeoutOrNull(chatUrlInfoTimeout) {
            taskList.map {
                async {
                    val isEndpointUrl = SSEAttachmentData.isEndpointUrl(it)
                    var uploadUrl: String? = null
                    var href: String? = null
                    // One url's failure is swallowed here so the other tasks keep running; href
                    // was read before the upload, so a failed upload still records the link.
                    try {
                        val urlInfo = chatRepositoryV2.obtainUrlInfoV2(it)
                        uploadUrl = urlInfo?.uploadUrl
                        href = urlInfo?.href
                        // The page is uploaded only when the server returned a non-blank upload
                        // url.
                        if (uploadUrl?.isNotBlank() == true ) {
                            chatRepositoryV2.uploadPageData(it, uploadUrl, isEndpointUrl)
                            uploadedHost = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Only non-blank hrefs are cached, so a url that yielded nothing is retried on
                    // the next question.
                    if (href?.isNotBlank() == true) {
                        urlCache[it] = href
                        urlInfoMap[it] = href
                    }
                }
            }.awaitAll()
            true
        }
        if (result == null) {
            Timber.d("sendQuestionMsg>>>obtainUrlInfoToReq timeout:$chatUrlInfoTimeout")
        }
        req.attachmentInfo = obtainSSEAttachmentData(
            req.attachmentInfo,
            urlInfoMap//按照原来的顺序
        )
        Timber.d("sendQuestionMsg>>>obtainUrlInfoToReq end>>>${req.attachmentInfo?.url}")
        val validNum = req.hasValidUrlInfoSize()

        var failureReason: FailReason? = null
        // Failure reasons are chosen only when no valid url info ended up in the request. If the
        // lookup timed out after some upload returned, the reason is failTimeoutUpload. If it
        // timed out with no upload, the reason is failTimeoutCrawler. If every task finished in
        // time but nothing valid came back, the reason is failCrawlerEmpty.
        if (!(validNum > 0)) {
            if (result == null) {
                failureReason = if (uploadedHost) {
                    FailReason.failTimeoutUpload
                } else {
                    FailReason.failTimeoutCrawler
                }
            } else {
                failureReason = FailReason.failCrawlerEmpty
            }
        }
        analyticsTracker?.reportUrlInfo(validNum > 0, failureReason, allUrl.size, validNum)
    }

    /**
     * Hands the state to the listeners inside a viewModelScope coroutine, so callbacks from the
     * network thread reach them on the main dispatcher; the list is read when the coroutine runs.
     */
    private fun dispatchSseState(
        state: SseState<out SseEventItem>,
        eventSource: EventSource?,
        isPolling: Boolean = false,
    ) {

        val data = ChatRequestSource(eventSource, isPolling)
        viewModelScope.launch {
            listeners.forEach { listener ->
                listener.onState(state, data)
            }
        }
    }

    /**
     * Reads the error body, which consumes it. It asks HttpErrorHandler for a code, and when there
     * is one, passes the code and message to handleError. Any exception leaves the result null.
     */
    private fun parseResponseCode(response: Response?): Int? {
        var code: Int? = null
        if (response != null) {
            try {
                response.body?.string()?.let { responseBody ->
                    code = HttpErrorHandler.parseErrorCode(responseBody)
                    code?.let { errCode ->
                        val errMsg = HttpErrorHandler.parseErrorMessage(responseBody)
                        HttpErrorHandler.handleError(errCode, errMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return code
    }

    /**
     * qaTriple holds the question item, the answer item and the timeId handed to the writer. The
     * writer and listeners are set up before the job starts, so the Connecting state sent first
     * reaches the new writer. Connecting is sent before the url lookup, so the connecting state
     * covers the lookup time as well.
     */
    fun sendQuestionMsg(
        cId: String? = null,
        req: SSEReq,
        qaTriple: Triple<ChatItem, ChatItem, String>,
        botItem: BotItem
    ) {
        Timber.d("sendQuestionMsg>>>")
        prepareSseWriter(qaTriple, botItem, cId, 0)
        val job = viewModelScope.launch {
            dispatchSseState(SseState.Connecting, null)
            obtainUrlInfoToReq(req)
            Timber.d("sendQuestionMsg>>>connectBotEventSource")
            connectBotEventSource(cId, req)
        }
        // Only cancellation is reported here; normal completion needs nothing, since the event
        // source reports its own close or failure.
        job.invokeOnCompletion { throwable ->
            if (throwable is CancellationException) {
                Timber.d("sendQuestionMsg>>>sendQuestionMsgJob was cancelled")
                dispatchSseState(buildCancelState(), null)
            }
        }
        sendJob = job
    }

    /**
     * Passive stop: the writer is finished with the passive reason first. The listeners are then
     * cleared, so the failure caused by cancelling, and the cancel state from the job, reach no
     * one.
     */
    fun stopSse() {
        Timber.i("stopSse：非用户主动停止")
        val cancelMsg = StringUtils.getString(R.string.bot_chat_sse_cancel_msg)!!
        chatWriter?.finish(ChatWriter.FinishReason.CancelPassive(cancelMsg))
        listeners.clear()
        eventSource?.cancel()
        sendJob?.cancel()
    }

    /**
     * User stop: the listeners stay attached, so the cancellation itself can reach the writer. If
     * the writer has still not finished 100 ms later, it is finished with the active reason, which
     * maps to CANCEL_ACTIVE.
     */
    fun stopSseActive() {
        Timber.i("stopSseActive：用户点击停止按钮")
        eventSource?.cancel()
        sendJob?.cancel()
        viewModelScope.launch {
            //稍等片刻，若打字机仍未结束则主动结束
            delay(100)
            if (chatWriter?.isFinished() == false) {
                val cancelMsg = StringUtils.getString(R.string.bot_chat_sse_cancel_msg)!!
                chatWriter?.finish(ChatWriter.FinishReason.CancelActive(cancelMsg))
            }
        }
    }

    fun refreshCoin() {
        CoinRefreshManager.current()?.refreshCoin()
    }

    /**
     * Polling needs the list to end with a question followed by its answer. lastOne holds the item
     * before the last, and secondLastOne holds the last item. For [Q1, A1, Q2, A2], Q2 and A2 are
     * used. Returns whether polling was started.
     */
    fun tryChatPolling(
        from: PollingTrigger,
        botItem: BotItem? = null,
        pollingSpecialCheck: ((ChatItem) -> Boolean)? = null
    ): Boolean {
        var canPolling = chatDataList.size >= 2
        if (canPolling) {
            val lastOne = chatDataList.getOrNull(chatDataList.lastIndex - 1)
            val secondLastOne = chatDataList.lastOrNull()
            val lastQuestion = if (lastOne is QuestionData) lastOne else null
            val lastAnswer = if (secondLastOne is AnswerData) secondLastOne else null
            if (lastQuestion == null || lastAnswer == null) {
                Timber.d("tryChatPolling[$from]: 2")
                canPolling = false
            } else {
                // The caller's optional check can only veto polling; it cannot force it.
                canPolling =
                    checkChatPolling(from, lastAnswer.curChatItem())
                            && (pollingSpecialCheck == null || pollingSpecialCheck(lastAnswer.curChatItem()))
                if (canPolling) {
                    // Set before the launch so that a second trigger arriving meanwhile fails
                    // checkChatPolling.
                    lastAnswer.curChatItem().answerIsPolling = true
                    lastAnswer.curChatItem().answerFinishMessage = ""
                    viewModelScope.launch {
                        startChatPolling(from, botItem, Triple(lastQuestion.curChatItem(), lastAnswer.curChatItem(), lastAnswer.timeId))
                    }
                } else {
                    Timber.d("tryChatPolling[$from]: 1")
                }
            }
        } else {
            Timber.d("tryChatPolling[$from]: 3")
        }
        Timber.d("tryChatPolling[$from]: $canPolling")
        return canPolling
    }

    /**
     * Copies the server ids onto both items, with null becoming an empty string. The question
     * keeps an existing timestamp, while the answer's timestamp is always replaced.
     */
    private fun writeBackChatInfo(
        ids: ChatWriter.WriterChunk.Ids,
        qChat: QuestionData?,
        aChat: AnswerData?,
    ) {
        val qChatItem = qChat?.curChatItem()
        qChatItem?.apply {
            conversationId = ids.conversationId ?: ""
            turnId = ids.turnId ?: ""
            sentenceId = ids.querySentenceId ?: ""
            qStatus = QuestionStatus.sendSuc
            if (timestamp == null) {
                timestamp = ids.timestamp
            }
            Timber.d("writeBackChatInfo-queryContent: $contents")
        }
        val aChatItem = aChat?.curChatItem()
        aChatItem?.apply {
            conversationId = ids.conversationId ?: ""
            turnId = ids.turnId ?: ""
            sentenceId = ids.answerSentenceId ?: ""
            answerStatus = AnswerStatus.open
            timestamp = ids.timestamp
        }
        Timber.d("writeBackChatInfo-conversationId: ${ids.conversationId}")
        Timber.d("writeBackChatInfo-turnId: ${ids.turnId}")
        Timber.d("writeBackChatInfo-querySentenceId: ${ids.querySentenceId}")
        Timber.d("writeBackChatInfo-answerSentenceId: ${ids.answerSentenceId}")
    }

    /**
     * Applies one writer chunk to the latest question and answer with the chunk's timeId; either
     * may be missing, so every branch is null-safe.
     */
    private fun handleWritingStatus(ws: ChatWriter.WriterChunk) {
        val lastQuestion: QuestionData? = chatDataList.lastOrNull {
            it.timeId == ws.timeId && it is QuestionData
        } as QuestionData?

        val lastAnswer: AnswerData? = chatDataList.lastOrNull {
            it.timeId == ws.timeId && it is AnswerData
        } as AnswerData?

        when (ws) {
            is ChatWriter.WriterChunk.Banned -> {
                AppLogger.log("Status.banned", tag)
                lastQuestion?.apply {
                    curChatItem().isBanned = true
                    isBanned = true
                }
                lastAnswer?.apply {
                    // An empty ban message falls back to the configured intercept text.
                    curChatItem().contents = if (ws.message.isNullOrEmpty()) {
                        FeatureManager.chatInterceptMessage()
                    }else {
                        ws.message
                    }
                    curChatItem().answerFinishMessage = ""
                    curChatItem().suggestedQuestions = null
                    isBanned = true
                    curChatItem().isBanned = true
                    curChatItem().answerFinishStatus = AnswerFinishStatus.BANNED
                    curChatItem().answerStatus = AnswerStatus.end
                }
                // CHAT_END carries whether the writer is still streaming at this moment.
                reportConversationEvent(
                    ChatConversationEvent(
                        ws.chatInfo.conversationId, null, ChatConversationEvent.CHAT_END,
                        isWriterStreaming()
                    )
                )
            }

            is ChatWriter.WriterChunk.Error -> {
                AppLogger.log("Status.error", tag)
                lastQuestion?.apply {
                    curChatItem().errorCode = ws.errorCode
                }
                lastAnswer?.apply {
                    curChatItem().errorCode = ws.errorCode
                    curChatItem().contents = if (ws.message.isNullOrEmpty()) {
                        StringUtils.getString(R.string.bot_chat_error_content_sse)
                    } else {
                        ws.message
                    }
                    curChatItem().answerFinishMessage = ""
                    curChatItem().suggestedQuestions = null
                    curChatItem().answerFinishStatus = AnswerFinishStatus.ERROR
                    curChatItem().answerStatus = AnswerStatus.end
                }
                reportConversationEvent(
                    ChatConversationEvent(
                        ws.chatInfo.conversationId, null, ChatConversationEvent.CHAT_END,
                        isWriterStreaming()
                    )
                )
            }

            is ChatWriter.WriterChunk.Connect -> {
                lastAnswer?.curChatItem()?.answerStatus = AnswerStatus.connect
            }

            is ChatWriter.WriterChunk.ServerEventIndex -> {
                lastAnswer?.curChatItem()?.lastEventIndexServer = ws.lastEventIndex
            }

            is ChatWriter.WriterChunk.Ids -> {
                // Once ids arrive, the answer text is reset, so nothing shown before this chunk
                // remains.
                writeBackChatInfo(ws, lastQuestion, lastAnswer)
                lastAnswer?.apply {
                    curChatItem().contents = ""
                    curChatItem().originContents = ""
                    curChatItem().timestamp = ws.timestamp
                }
                // A missing conversation id is saved as an empty string for this bot.
                ConversationIdStore.saveConversationId(botChatId, ws.conversationId ?: "")
                reportConversationEvent(
                    ChatConversationEvent(
                        ws.conversationId, ws.timestamp, ChatConversationEvent.CHAT_OPEN, isWriterStreaming()
                    )
                )
            }

            is ChatWriter.WriterChunk.Message -> {
                AppLogger.log("Status.message: ${ws.text}", tag)
                lastAnswer?.apply {
                    // Appended text is added to the plain form of the current text; a non-append
                    // chunk replaces both fields.
                    if (ws.isAppend) {
                        curChatItem().contents =
                            "${curChatItem().getPlainContents()}${ws.text}"
                        curChatItem().originContents =
                            "${curChatItem().getPlainOriginContents()}${ws.text}"
                    } else {
                        curChatItem().contents = ws.text
                        curChatItem().originContents = ws.text
                    }
                    curChatItem().answerStatus = AnswerStatus.open
                }
            }

            is ChatWriter.WriterChunk.MessageEnd -> {
                AppLogger.log("Status.messageEnd: message结束，显示loading", tag)
                lastAnswer?.apply {
                    val txt = curChatItem().contents
                    // An answer that ends generation with no text shows the generic error text
                    // instead.
                    if (txt.isNullOrBlank()) {
                        curChatItem().contents =
                            StringUtils.getString(R.string.bot_chat_error_content_sse)
                    }
                    curChatItem().answerStatus = AnswerStatus.generateEnd
                    // The coin field is overwritten even with null, but a refresh happens only
                    // when a coin came with the chunk.
                    curChatItem().coin = ws.coin
                    if (ws.coin != null) {
                        refreshCoin()
                    }
                    curChatItem().coinErrTextConfig = ws.coinErrTextConfig
                    updateCoinAnalytics(curChatItem())
                }
            }

            is ChatWriter.WriterChunk.Noop, is ChatWriter.WriterChunk.Think -> {
            }

            is ChatWriter.WriterChunk.Search -> {
                AppLogger.log("Status.search: ${ws.text}", tag)
                lastAnswer?.apply {
                    curChatItem().messageLoadingText = ws.text
                    if (ws.isOpen) curChatItem().answerStatus = AnswerStatus.open
                }
            }

            is ChatWriter.WriterChunk.Start -> {
                AppLogger.log("Status.start: message开始马上开始输出", tag)
            }

            is ChatWriter.WriterChunk.TermHighLight -> {
                // Highlighted contents are always rebuilt from the unhighlighted originContents,
                // so each new highlight list replaces the previous rendering.
                lastAnswer?.apply {
                    val list = ws.items
                    this.curChatItem().termHighLight = list
                    this.curChatItem().putHighLight(list)
                    this.curChatItem().contents = ChatHistoryTranslate.termHighLight(
                        curChatItem().getPlainOriginContents(),
                        curChatItem().onlyHighLight,
                        this.curChatItem().turnId,
                        this.curChatItem().sentenceId
                    )
                }
            }

            is ChatWriter.WriterChunk.MarkingHighLight -> {
                lastAnswer?.apply {
                    val list = ws.items
                    this.curChatItem().markingHighLight = list
                    this.curChatItem().putHighLight(list)
                    this.curChatItem().contents = ChatHistoryTranslate.termHighLight(
                        curChatItem().getPlainOriginContents(),
                        curChatItem().onlyHighLight,
                        this.curChatItem().turnId,
                        this.curChatItem().sentenceId
                    )
                }
            }

            is ChatWriter.WriterChunk.WebSearch -> {
                lastAnswer?.apply {
                    curChatItem().webSearch = ws.webSearch
                    curChatItem().answerStatus = AnswerStatus.open
                }
            }

            is ChatWriter.WriterChunk.OnlineSearch -> {
                lastAnswer?.apply {
                    ws.details?.let {
                        curChatItem().addOnlineSearchDetail(it)
                    }
                    curChatItem().answerStatus = AnswerStatus.open
                }
            }

            is ChatWriter.WriterChunk.RefHost -> {
                lastAnswer?.apply {
                    ws.content?.apply {
                        curChatItem().refHostName = this.refHostName?.filterNotNull()
                    }
                }
            }

            is ChatWriter.WriterChunk.WhiteBoard -> {
                lastAnswer?.apply {
                    ws.enabled?.let {
                        curChatItem().whiteBoardEnabled = it
                    }
                    ws.url?.let {
                        curChatItem().whiteBoardUrl = it
                    }
                }
            }

            is ChatWriter.WriterChunk.AgentThinking -> {
                AppLogger.log("Status.agentThinking: $ws", tag)
                lastAnswer?.apply {
                    // Each thinking chunk adds one entry; nothing here removes entries.
                    curChatItem().agentThinkingList.add(ws.copy().thinking)
                }
            }

            is ChatWriter.WriterChunk.End -> {
                Timber.d("Status.end: 打字机结束：${ws.endType} - sqs: ${ws.suggestedQuestions?.size ?: 0}条 - cardsJson: ${ws.cardsJson?.size ?: 0}条")
                // Questions referring to an ice-breaking prompt skip the send-failure checks.
                lastQuestion?.apply {
                    val q = curChatItem()
                    if (q.refer4Question is ChatQuestionRefer.IceBreaking) {
                        return@apply
                    }
                    // A question that never got a turn id and is still connecting is treated as
                    // not sent. It is marked sendErr and saved as a failed question.
                    if (q.turnId.isNullOrBlank()
                        && (q.qStatus == QuestionStatus.connect || q.qStatus == QuestionStatus.connectTimeout)
                    ) {
                        q.qStatus = QuestionStatus.sendErr
                        ConversationIdStore.saveFailedQuestion(
                            botChatId,
                            sessionId,
                            q.contents
                        )
                        // These returns leave handleWritingStatus entirely, skipping CHAT_END and
                        // the event-index block below.
                        if (lastAnswer == null) return
                        // An answer that connected but received nothing is dropped from the list.
                        if (lastAnswer.curChatItem().answerStatus == AnswerStatus.connect) {//未回答，已连接
                            chatDataList.remove(lastAnswer)//直接移除该节点
                            lastAnswer.curChatItem().messageLoadingText = ""
                            return
                        }
                    }
                }
                //与上边的分开处理
                lastAnswer?.apply {
                    this.selfQuestion?.curChatItem()?.qStatus = QuestionStatus.sendSuc
                    // Maps the writer's finish reason onto the stored finish status, one to one.
                    curChatItem().answerFinishStatus = when (ws.reason) {
                        is ChatWriter.FinishReason.CancelActive -> AnswerFinishStatus.CANCEL_ACTIVE
                        is ChatWriter.FinishReason.CancelPassive -> AnswerFinishStatus.CANCEL_PASSIVE
                        is ChatWriter.FinishReason.Failure -> AnswerFinishStatus.FAILURE
                        is ChatWriter.FinishReason.Close -> AnswerFinishStatus.CLOSE
                    }
                    curChatItem().answerIsPolling = false
                    val hint = ws.reason.message
                    // The finish hint is shown only if the answer had not already ended or
                    // finished generating. For example, a Close arriving after MessageEnd leaves
                    // the message empty.
                    curChatItem().answerFinishMessage =
                        if (hint.isNullOrBlank() || curChatItem().answerStatus == AnswerStatus.end || curChatItem().answerStatus == AnswerStatus.generateEnd) "" else hint
                    Timber.d("Status.end: 打字机结束contents：${curChatItem().contents}")
                    Timber.d("Status.end: 打字机结束originContents：${curChatItem().originContents}")

                    // A normal close re-renders the highlights over the final text.
                    if (curChatItem().answerFinishStatus == AnswerFinishStatus.CLOSE) {
                        curChatItem().contents = ChatHistoryTranslate.termHighLight(
                            curChatItem().getPlainOriginContents(),
                            curChatItem().onlyHighLight,
                            this.curChatItem().turnId,
                            this.curChatItem().sentenceId
                        )
                    }

                    // The empty-answer text is used only when there is neither content nor a
                    // finish message.
                    if (curChatItem().contents.isNullOrBlank() && curChatItem().answerFinishMessage.isNullOrBlank()) {
                        curChatItem().contents =
                            StringUtils.getString(R.string.bot_chat_empty_content_sse)
                    }
                    curChatItem().suggestedQuestions = ws.suggestedQuestions
                    curChatItem().xbbEvent = ws.xbbEvent
                    curChatItem().answerStatus = AnswerStatus.end
                    ws.coin?.apply {
                        curChatItem().coin = this
                        refreshCoin()
                    }
                    ws.coinErrTextConfig?.apply {
                        curChatItem().coinErrTextConfig = this
                    }

                    // This runs last, so the stored fields are the plain-text conversion of the
                    // final, possibly highlighted, text.
                    curChatItem().contents = curChatItem().getPlainContents()
                    curChatItem().originContents = curChatItem().getPlainOriginContents()
                }
                reportConversationEvent(
                    ChatConversationEvent(
                        ws.chatInfo.conversationId, null, ChatConversationEvent.CHAT_END,
                        isWriterStreaming()
                    )
                )
            }
        }

        // Runs for every chunk except the early returns above. The recorded event index lets a
        // later polling connection skip events already applied.
        lastAnswer?.apply {
            ws.eventIndex?.apply { curChatItem().lastEventIndexLocal = this.toInt() }
            // Posts whiteboard data on each chunk while pending. It stops after the post that sees
            // the answer ended or a url present.
            if (whiteBoardPending && curChatItem().whiteBoardEnabled == true) {
                val whiteBoardEnd = curChatItem().answerStatus == AnswerStatus.end
                if (whiteBoardEnd || curChatItem().whiteBoardUrl != null) {
                    whiteBoardPending = false
                }
                LiveDataBus.get("chat_wb_data_event", ChatWbLiveData::class.java).post(ChatWbLiveData(whiteBoardEnd, curChatItem().whiteBoardUrl, curChatItem().contents ?: ""))
            }
        }
    }

    /**
     * Undoes both registrations from initPollingListener; unregistering a callback that never
     * registered throws and is caught.
     */
    override fun onCleared() {
        super.onCleared()
        pollingLifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        networkCallback?.let {
            val connectivityManager = BaseApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                Timber.d("Failed to unregister network callback")
            }
        }
    }

    /**
     * isPolling is 0 for a new question and 1 for polling. The old writer is cancelled before the
     * new one is created. The writer-sync listener is added before the analytics listener, so it
     * receives each state first.
     */
    private fun prepareSseWriter(
        qa: Triple<ChatItem, ChatItem, String>,
        botItem: BotItem,
        cId: String?,
        isPolling: Int = 0
    ) {
        chatWriter?.cancel()
        chatWriter = DefaultChatWriter(cId, qa.third, FeatureManager.writerConfig(), ::onWriterStatus)
        listeners.clear()
        //监听到sse的状态，一定要同步给打字机状态机
        listeners.add(SseStateListener { state, source -> onSseState(isPolling, qa, state, source) })
        listeners.add(SseAnalyticsListener(botItem, qa.first, qa.second, analyticsTracker?.currentPage() ?: Page.main, isPolling))
    }

    /**
     * Clears the polling flag on the next main-thread dispatch; a null answer is ignored.
     */
    fun startPollingFor(chat: AnswerData?) {
        chat ?: return
        viewModelScope.launch {
            chat.curChatItem().answerIsPolling = false
        }
    }

    /**
     * Resumes an answer using the ids written back by the Ids chunk. It does no url lookup and
     * sends no Connecting state. Without a bot item, one is built from the question's bot id with
     * an empty second value.
     */
    internal fun startChatPolling(
        from: PollingTrigger,
        botItem: BotItem?,
        qa: Triple<ChatItem, ChatItem, String>,
    ) {
        Timber.d("chatPolling[$from] 启动")
        val bot = botItem ?: BotItem(qa.first.botId, "")

        val req = SSEPollingReq(
            bot.id,
            qa.second.conversationId,
            qa.second.turnId,
            qa.second.sentenceId
        )
        Timber.d("sendQuestionMsg>>>")
        prepareSseWriter(qa, bot, req.conversationId, 1)
        val job = viewModelScope.launch {
            Timber.d("sendQuestionMsg>>>connectBotEventSource")
            connectBotEventSource(pollingReq = req)
        }
        job.invokeOnCompletion { throwable ->
            if (throwable is CancellationException) {
                Timber.d("sendQuestionMsg>>>sendQuestionMsgJob was cancelled")
                dispatchSseState(buildCancelState(), null)
            }

        }
        sendJob = job
    }

    /**
     * Only DeepThink events with a non-null skipButtonVisible survive replay filtering; every
     * other replayed event is skippable.
     */
    private fun shouldSkipEvent(event: SseEventItem) = when (event) {
        is SseEventItem.DeepThink -> event.skipButtonVisible == null
        else -> true
    }

    /**
     * A coin status of 1 reports a grant and 2 reports a failure; any other status, or no coin,
     * reports nothing.
     */
    fun updateCoinAnalytics(chatItem: ChatItem) {
        val status = chatItem.coin?.status
        if (status == 1) {
            analyticsTracker?.onCoinGranted()
        } else if (status == 2) {
            analyticsTracker?.onCoinFailed()
        }
    }

    /**
     * Polling is refused if the answer is already polling or its timestamp is older than
     * pollingOverTime. If the writer is still running, or the answer is connecting or ended,
     * polling is allowed only for an ended answer whose status is FAILURE or CANCEL_PASSIVE. For
     * example, after a user stop (CANCEL_ACTIVE) it is refused. With no writer, or a finished
     * writer and an open answer, it is allowed.
     */
    private fun checkChatPolling(from: PollingTrigger, it: ChatItem) :Boolean {
        Timber.i("commonCheckChatPolling[$from]: answerIsPolling-${it.answerIsPolling}, answerFinishStatus-${it.answerFinishStatus}, answerStatus-${it.answerStatus}")
        if (it.answerIsPolling) {
            return false
        }
        it.timestamp?.let {
            val diffTime = System.currentTimeMillis() - it.toLong()
            val closeToOverTime = diffTime > FeatureManager.pollingOverTime()
            Timber.d("commonCheckChatPolling[$from]: diffTime: $diffTime, overtime: $closeToOverTime")
            if (closeToOverTime) {
                return false
            }
        }
        val canPolling = if (chatWriter?.isFinished() == false
                || it.answerStatus == AnswerStatus.connect
                || it.answerStatus == AnswerStatus.end) {
            (it.answerFinishStatus == AnswerFinishStatus.FAILURE
                    || it.answerFinishStatus == AnswerFinishStatus.CANCEL_PASSIVE)
                    && it.answerStatus == AnswerStatus.end
        } else {
            true
        }
        return canPolling
    }

    private suspend fun connectBotEventSource(
        cId: String? = null, req: SSEReq? = null, pollingReq: SSEPollingReq? = null
    ) {
        AppLogger.log("sse马上开始 connectBotEventSource", tag)
        // The debug switch replaces the bot id on whichever request is present.
        if (BotDebugConfig.isForceBotEnabled()) {
            req?.botId = "210055"
            pollingReq?.botId = "210055"
        }
        val isPolling = pollingReq != null
        // Turns each event-source callback into an SseState tagged with whether this connection is
        // polling.
        val listener = object : SseEventListener<SseEventItem> {

            override fun parseEvent(id: String?, type: String?, data: String): SseEventItem? {
                return (SseEventItem.parse(type, data, gson)).also {
                    // Loading events get their placeholder content built as they are parsed.
                    val loading = it as? SseEventItem.Loading
                    loading?.placeholderContent = buildLoadingPlaceholder(loading)
                }
            }

            override fun onEvent(
                eventSource: EventSource,
                event: SseEventItem?,
                id: String?,
                type: String?,
                data: String
            ) {
                AppLogger.log("EventSourceListener-SSE-onEvent : $type : $data : $event", tag)
                // Events that parse to null are dropped.
                event?.let {
                    dispatchSseState(
                        SseState.Event(event),
                        eventSource,
                        isPolling,
                    )
                }
            }

            override fun onClosed(eventSource: EventSource) {
                AppLogger.log("EventSourceListener-SSE-onClosed", tag)
                dispatchSseState(
                    SseState.Closed,
                    eventSource,
                    isPolling,
                )
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                t?.printStackTrace()
                AppLogger.log(
                    "EventSourceListener-SSE-onFailure: code: ${response?.code} - ${t?.message} - ${eventSource.isCanceled}",
                    tag
                )
                // After a cancel, the body is not read and a cancel state is sent. Otherwise the
                // error text depends on connectivity, and the code falls back to -999 when none
                // could be parsed.
                val code = if (eventSource.isCanceled) null else parseResponseCode(response)
                val state = if (eventSource.isCanceled) {
                    buildCancelState(response?.code, t)
                } else {
                    val msg = if (NetworkUtils.isConnected()) StringUtils.getString(R.string.bot_chat_sse_err_msg) else StringUtils.getString(R.string.bot_chat_sse_net_err)
                    SseState.Error(
                        msg!!,
                        code ?: -999, code, response?.code, t
                    )
                }
                dispatchSseState(
                    state,
                    eventSource,
                    isPolling,
                )
            }

            override fun onOpen(eventSource: EventSource, response: Response) {
                AppLogger.log("EventSourceListener-SSE-onOpen", tag)
                dispatchSseState(
                    SseState.Open,
                    eventSource,
                    isPolling,
                )
            }

            override fun onPollingRequestBody(
                eventType: String?,
                eventData: String,
                eventJson: JSONObject?
            ): RequestBody? {
                // On an "opened" event with JSON, builds a follow-up polling body from that
                // event's ids. The bot id is taken from req.
                return if ("opened" == eventType && eventJson != null) {
                    val reqData = Gson().toJson(
                        SSEPollingReq(
                            req?.botId,
                            eventJson.optString("conversationId"),
                            eventJson.optString("turnId"),
                            eventJson.optString("answerSentenceId")
                        )
                    )
                    reqData.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
                } else {
                    null
                }
            }
        }
        // A normal request takes precedence. With only a polling request the polling endpoint is
        // used, and with neither nothing is opened.
        if (req == null) {
            if (pollingReq != null) {
                eventSource = sseRepository.connectPolling(
                    BotConfig.curEnvHttpDomain(), pollingReq, gson, listener
                )
            }
        } else {
            // A blank cId is replaced by the fixed id literal before connecting.
            req.conversationId = if (cId.isNullOrBlank()) "00000000-0000-0000-0000-000000000000" else cId
            req.adInfo = FeatureManager.adInfo()

            eventSource = sseRepository.connect(
                BotConfig.curEnvHttpDomain(), req, gson, listener
            )
        }


    }

    /**
     * The chunk is always applied to the data model first. It is published to observers only when
     * skipUiSync is not true, so a null value still publishes.
     */
    private fun onWriterStatus(twStatus: ChatWriter.WriterChunk) {
        AppLogger.log("ChatViewModel收到打字机消息：${twStatus}", tag)
        handleWritingStatus(twStatus)
        if (twStatus.skipUiSync == true) {
            Timber.d("ChatViewModel收到打字机消息，不同步UI：eventIndex-${twStatus.eventIndex} || $twStatus")
            return
        }
        _statusData.value = twStatus
    }

    private fun onSseState(
        isPolling: Int,
        qa: Triple<ChatItem, ChatItem, String>,
        state: SseState<out SseEventItem>,
        source: ChatRequestSource,
    ) {
        // Polling replays events the client may already hold. For example, with a local index of
        // 40, an event with index 35 is dropped unless it is a DeepThink with skipButtonVisible
        // set. An event with index 41 goes to the writer.
        if (isPolling == 1 && state is SseState.Event) {
            val withinRange = state.event.eventIndex
            val limitEventIndex = qa.second.lastEventIndexLocal
            if (withinRange != null && limitEventIndex != null && withinRange <= limitEventIndex && shouldSkipEvent(state.event)) {
                Timber.d("sse监听器-续传跳过event:${withinRange}~${limitEventIndex} - $state")
                return
            }
        }

        Timber.d("sse监听器-同步打字机<isPolling=${isPolling}>- $state")
        chatWriter?.onState(state, source)
    }
}
