/*
 * Delivers a chat answer by two routes: repeated HTTP polling of one turn and sentence until the
 * server reports the answer finished, and a server-sent-events connection whose callbacks turn
 * each open, event, failure and close into an SseState. Both routes report through dispatchState
 * or forwardDispatchStateWithSource and share the isSseStarted flag, which decides whether polling
 * sends an Open state. PollingJobCompletion runs when a polling job ends; on cancellation it sends
 * a cancel state, asks the server to stop the turn and clears the answer's flags.
 * networkAvailableCoroutine hands control back to restartPolling.
 */
package com.ixvatia.wanyu.ui.chat.vm

import ak.SseState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.data.chat.SseEventItem
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.data.bot.ChatItem
import com.ixvatia.wanyu.data.bot.SSEReq
import com.ixvatia.wanyu.http.internal.ApiEnvironment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ni.Logger
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class ChatViewModelV2 : ViewModel() {

    /**
     * Loops until one of three exits: a network error (code -998), a reply whose body is not isSuc
     * (code -997), or forwardHandlePollingData reporting the answer finished. Unfinished rounds
     * wait three seconds and poll again with the same turnId and sentenceId.
     */
    suspend fun ssePollingCoroutine(
        from: PollingTrigger,
        botItem: BotItem?,
        qaTriple: Triple<ChatItem, ChatItem, String>,
        turnId: String,
        sentenceId: String
    ) {
        irlPollingLog { "chatPolling[$from] 协程启动" }
        var currentBotItem = botItem

        // A null bot is replaced by a BotItem built from the question item's botId and an empty
        // second argument, so setupWriter always receives a bot.
        if (currentBotItem == null) {
            currentBotItem = BotItem(qaTriple.first.botId, "")
        }
        setupWriter(qaTriple, currentBotItem, Page.main, 1)
        // The answer item stays marked as polling data. PollingJobCompletion sets this back to
        // false only on cancellation, so a normal finish leaves it true.
        qaTriple.second.pollingData = true

        var times = 1
        var lastMessage = ""

        while (true) {
            when (val response = repository.chatPolling(turnId, sentenceId)) {
                is ApiResponse.Error -> {
                    irlPollingLog { "chatPolling NetworkResponse.Error[$from] ${response.error}" }
                    dispatchState(
                        SseState.Error(
                            StringUtils.getString(R.string.bot_chat_sse_err_msg),
                            -998,
                            -998,
                            response.error
                        )
                    )
                    // The flag is cleared before returning so a later Open check starts from
                    // false.
                    isSseStarted = false
                    return
                }

                is ApiResponse.Success -> {
                    pollingLog { "chatPolling NetworkResponse.Success" }
                    if (!response.body.isSuc()) {
                        dispatchState(
                            SseState.Error(
                                StringUtils.getString(R.string.bot_chat_sse_cancel_msg),
                                -997,
                                -997,
                                null
                            )
                        )
                        pollingLog { "chatPolling[$from][$times次] 结束, data.isSuc() = false" }
                        return
                    }

                    // Because the flag is cleared after every unfinished round, only the first
                    // successful round can send Open, unless other code sets the flag again during
                    // the delay.
                    if (isSseStarted) dispatchState(SseState.Open)

                    // The handler receives the previous round's message next to the new data. For
                    // example, if round one returned "Hel", round two passes "Hel" as lastMessage.
                    val isFinished = forwardHandlePollingData(
                        response.body.data,
                        isSseStarted,
                        lastMessage
                    )
                    pollingLog { "chatPolling[$from][$times次] 结束, End:$isFinished" }
                    if (isFinished) return
                    isSseStarted = false
                    // A null message is stored as an empty string, so the next round never passes
                    // null.
                    lastMessage = response.body.data.message ?: ""
                    // wait before the next poll
                    delay(3000L)
                    // times counts rounds for the logs only. After the third delay it becomes 4.
                    times++
                }

                // any other response: poll again right away
                else -> Unit
            }
        }
    }

    suspend fun sseConnectCoroutine(req: SSEReq, cId: String?) {
        // A null cId is replaced by a fixed all-zero UUID string, so the request always carries a
        // conversation id.
        req.conversationId =
            cId ?: "00000000-0000-0000-0000-000000000000"

        val source = repository.connectEventSource(
            baseUrl = ApiEnvironment.current.baseUrl(),
            req = req,
            listener = object : EventSourceListener() {
                override fun onOpen(eventSource: EventSource, response: Response) {
                    Logger.f("EventSourceListener-SSE-onOpen", tag)
                    forwardDispatchStateWithSource(SseState.Open, eventSource)
                }

                override fun onEvent(
                    eventSource: EventSource, id: String?, type: String?, data: String
                ) {
                    Logger.f("EventSourceListener-SSE-onEvent : ${type} : ${data}", tag)
                    // The event type, not the SSE id, is passed as the id. If parsing returns
                    // null, the event is dropped and no state is sent.
                    val state = SseEventItem.parse(
                        id = type, data = data, gson = gson
                    )?.let {
                        SseState.Event(it)
                    }
                    state?.let {
                        forwardDispatchStateWithSource(
                            state = it,
                            eventSource = eventSource
                        )
                    }
                }

                override fun onFailure(
                    eventSource: EventSource, t: Throwable?, response: Response?
                ) {
                    t?.printStackTrace()
                    Logger.f(
                        "EventSourceListener-SSE-onFailure: code: ${response?.code()} - ${t?.message} - ${eventSource.isCanceled}",
                        tag
                    )
                    if (!eventSource.isCanceled) {
                        // 打印错误响应体以获取详细错误信息
                        forwardHandleErrorResponse(response)
                    }
                    // A cancelled source produces the cancel state built from the HTTP code and
                    // the throwable. Otherwise the code is -999 with the response code, which is
                    // null when there was no response. NetworkUtils.L() picks the text: true gives
                    // bot_chat_sse_err_msg, false gives bot_chat_sse_net_err.
                    val state = if (eventSource.isCanceled) {
                        forwardBuildCancelState(response?.code(), t)
                    } else {
                        val errMesId =
                            if (NetworkUtils.L()) R.string.bot_chat_sse_err_msg
                            else R.string.bot_chat_sse_net_err
                        SseState.Error(
                            StringUtils.getString(errMesId),
                            -999,
                            response?.code(),
                            t
                        )
                    }
                    forwardDispatchStateWithSource(state, eventSource)
                }

                override fun onClosed(eventSource: EventSource) {
                    Logger.f("EventSourceListener-SSE-onClosed", tag)
                    forwardDispatchStateWithSource(SseState.Closed, eventSource)
                }
            })
        // The source is stored only after connectEventSource returns, so callbacks that fire
        // earlier cannot find it in sseEventSource.
        sseEventSource = source
    }

    suspend fun networkAvailableCoroutine() {
        pollingLog { "ChatPolling Listener: NetworkCallback onAvailable" }
        restartPolling(PollingTrigger.NetworkAvailable)
    }


    // 绑定到当前轮次的协程，这样可以获取turnId和sentenceId等属性
    inner class PollingJobCompletion(
        private val from: PollingTrigger,
        private val qaTriple: Triple<ChatItem, ChatItem, String>,
        private val turnId: String,
        private val sentenceId: String
    ) : (Throwable?) -> Unit {
        /**
         * Runs for every ending: normal return, exception or cancellation. Only cancellation sends
         * the -997 state, cancels on the server and resets pollingData. Every ending clears
         * answerIsPolling and sseJob, so a new job can be started.
         */
        override fun invoke(throwable: Throwable?) {
            pollingLog { "ssePollingJob invokeOnCompletion.[$from]" }
            if (throwable is CancellationException) {
                pollingLog { "ssePollingJob was cancelled.[$from]" }
                val cancelState =
                    SseState.Error(StringUtils.getString(R.string.bot_chat_sse_cancel_msg), -997, -997, null)
                forwardDispatchCancelState(cancelState, true)

                // 取消轮询
                viewModelScope.launch(Dispatchers.c()) {
                    repository.cancelChatPolling(turnId, sentenceId)
                }
                qaTriple.second.pollingData = false
            }
            qaTriple.second.answerIsPolling = false
            sseJob = null
        }
    }
}
