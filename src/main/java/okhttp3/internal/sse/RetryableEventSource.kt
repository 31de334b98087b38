/*
 * Wraps an OkHttp server-sent-events connection so that failed connections are reopened after a
 * delay, and so that events repeated after a reconnect can be dropped using an "eventIndex" number
 * in their JSON data. connect stores the client and listener, then createAndConnect opens a
 * RealEventSource whose callbacks go to wrappedListener. Incoming events pass through handleEvent,
 * which filters duplicates and asks the caller's listener for a new request body to use on
 * reconnect. Failures go through handleFailure, which checks shouldRetry and then either calls
 * performRetry or reports the failure. performRetry posts a delayed createAndConnect on the main
 * looper. The counters and flags are shared by all of these paths, and connect must run before any
 * connection is made.
 */
package okhttp3.internal.sse

import android.os.Handler
import android.os.Looper
import android.view.Gravity

import com.blankj.utilcode.util.ToastUtils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.okhttploginterceptor.bodyString
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

import org.json.JSONObject

/**
 * request is a var because createAndConnect swaps in the latest polling body, so request() reports
 * the request used by the most recent connection.
 */
class RetryableEventSource(
    private var request: Request,
    private val retryConfig: SseRetryConfig
) : EventSource {
    companion object {
        private const val TAG = "RetryableEventSource"
    }

    /**
     * Stays null until connect runs; createAndConnect uses client!!, so connecting before connect
     * throws.
     */
    private var client: OkHttpClient? = null

    private var originalListener: EventSourceListener? = null
    private var isCancelled = false
    private var currentRetryCount = 0
    /**
     * Set once the first retry connection is created and never cleared afterwards, not even by
     * cancel or connect.
     */
    private var isRetried = false
    private var isRetrying = false // 跟踪是否正在重试
    private var onOpenCalled = false // 跟踪onOpen是否已被调用
    /**
     * Retries are posted here on the main looper; cancel drops every pending callback of this
     * handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var currentEventSource: RealEventSource? = null
    /**
     * -1 means nothing has been processed yet: any index of 0 or above passes the first time,
     * while an index of -1 or lower is treated as a duplicate.
     */
    private var lastProcessedEventIndex: Long = -1 // 最后处理的事件索引
    /**
     * Filled from the listener's onPollingRequestBody; while it is null, retries resend the
     * request unchanged.
     */
    private var pollingRequestBody: RequestBody? = null //重连的Request.body

    init {
        logD("初始化RetryableEventSource")
        logD("重试配置: maxRetryTimes=${retryConfig.maxRetryTimes}, enableEventIndexTracking=${retryConfig.enableEventIndexTracking}")
        logD("延迟配置: ${retryConfig.retryDelaysMs}")
        logD("日志开关: instance=${retryConfig.enableDebugLog}")
    }

    /**
     * 日志打印功能是否开启
     * @return Boolean
     */
    private fun isLogEnabled(): Boolean {
        return retryConfig.enableDebugLog
    }

    // 以下日志方法只读取日志开关，不输出内容
    private fun logD(message: String) {
        isLogEnabled()
    }

    private fun logI(message: String) {
        isLogEnabled()
    }

    private fun logW(message: String, throwable: Throwable? = null) {
        isLogEnabled()
    }

    private fun logE(message: String, throwable: Throwable? = null) {
        isLogEnabled()
    }


    /**
     * 解析事件数据，提取索引和内容
     * @param type String? 事件类型
     * @param data String 事件数据（JSON格式）
     * @return EventData 解析结果对象，包含 eventIndex 和 data
     */
    private fun parseEventData(type: String?, data: String): EventData {
        logD("开始解析事件数据: type=$type")

        // Data that is not JSON, or an eventIndex that getLong cannot read, throws into the catch,
        // which returns data only; the event is then forwarded without duplicate checks.
        return try {
            val jsonObject = JSONObject(data)
            val eventIndex = if (jsonObject.has("eventIndex")) {
                jsonObject.getLong("eventIndex")
            } else {
                null
            }

            logD("解析到事件索引: $eventIndex")


            EventData(
                eventIndex = eventIndex,
                data = data,
                originalDataJB = jsonObject
            )
        } catch (e: Exception) {
            logW("解析事件数据失败: ${e.message}", e)
            EventData(
                data = data
            )
        }
    }

    /**
     * 处理事件数据
     * @param id String? 事件ID
     * @param type String? 事件类型
     * @param data String 事件数据
     */
    private fun handleEvent(id: String?, type: String?, data: String) {
        // 如果事件索引跟踪被禁用，直接转发所有事件
        if (!retryConfig.enableEventIndexTracking) {
            // In this branch nothing is parsed and onPollingRequestBody is never asked, so
            // pollingRequestBody stays null and reconnects reuse the current request.
            logD("事件索引跟踪已禁用，直接转发事件")
            originalListener?.onEvent(this, id, type, data)
            return
        }

        // 解析事件数据
        val eventData = parseEventData(type, data)

        // 如果有事件索引，检查是否为重复事件
        eventData.eventIndex?.let { currentEventIndex ->
            logD("当前事件索引: $currentEventIndex, 最后处理索引: $lastProcessedEventIndex")

            // With last = 5, an incoming 5 or 3 is skipped; 6 passes and becomes the new last.
            // Gaps are allowed, so 9 after 6 is also accepted.
            if (currentEventIndex <= lastProcessedEventIndex) {
                // 事件索引小于等于已处理的最后索引，跳过重复事件
                logI("跳过重复事件: eventIndex=$currentEventIndex (已处理到$lastProcessedEventIndex)")
                // Returns from handleEvent itself, so a skipped event neither updates the polling
                // body nor reaches the listener.
                return
            }

            // 更新最后处理的事件索引
            val previousIndex = lastProcessedEventIndex
            lastProcessedEventIndex = currentEventIndex
            logI("更新事件索引: $previousIndex -> $currentEventIndex")
        } ?: run {
            logD("事件无索引信息，直接处理")
        }

        // 构建更新后的会话参数
        try {
            // A null result or a thrown exception keeps the previous body; only a non-null result
            // replaces it.
            val newRequestBody = this.originalListener?.onPollingRequestBody(
                type = type,
                data = data,
                originalDataJB = eventData.originalDataJB
            )
            if (newRequestBody != null) {
                pollingRequestBody = newRequestBody
                logD("更新后的会话参数: ${pollingRequestBody?.bodyString()}")
            }
        } catch (e: Exception) {
            logW("构建重连请求参数失败，保持原有参数: ${e.message}", e)
        }
        // 转发事件给原始监听器
        logD("转发事件给原始监听器")
        // The listener receives this wrapper as the source, not the inner RealEventSource.
        originalListener?.onEvent(this, id, type, data)
    }

    /**
     * 创建并连接RealEventSource
     * @param pollingRequestBody RequestBody? 轮询请求体
     */
    private fun createAndConnect(pollingRequestBody: RequestBody? = null) {
        if (isCancelled) {
            logD("连接已取消，停止创建连接")
            return
        }

        logD("创建新的RealEventSource连接")

        // A null body is used on the first connect and on retries made before any body was
        // received.
        if (pollingRequestBody == null) {
            val eventSource = RealEventSource(request, wrappedListener)
            currentEventSource = eventSource
            eventSource.connect(client!!)
        } else {
            // Rebuilds the stored request with the same method and the new body. The result is
            // kept, so later request() calls and retries start from it.
            request = request.newBuilder()
                .method(
                    request.method,
                    pollingRequestBody
                )
                .build()
            val eventSource = RealEventSource(request, wrappedListener)
            currentEventSource = eventSource
            eventSource.connect(client!!)
        }
    }

    /**
     * 包装的监听器，实现智能重试和事件索引跟踪
     */
    private val wrappedListener = object : EventSourceListener() {
        override fun onOpen(eventSource: EventSource, response: Response) {
            logI("SSE连接成功打开，响应码: ${response.code}")
            // 重置重试计数
            currentRetryCount = 0
            isRetrying = false

            // 避免重复调用onOpen回调 - 只在首次连接时调用
            if (!onOpenCalled) {
                onOpenCalled = true
                logD("首次连接成功，回调原始监听器onOpen")
                originalListener?.onOpen(
                    this@RetryableEventSource,
                    response
                )
            } else {
                logD("重连成功，跳过onOpen回调")
            }
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            logD("收到SSE事件: id=$id, type=$type, dataLength=${data.length}")
            handleEvent(
                id,
                type,
                data
            )
        }

        override fun onClosed(eventSource: EventSource) {
            logI("SSE连接已关闭")
            logD("最后处理的事件索引: $lastProcessedEventIndex")
            // A normal close is forwarded as it is and never retried.
            isRetrying = false
            originalListener?.onClosed(this@RetryableEventSource)
        }

        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?
        ) {
            logW("SSE连接失败: ${t?.message}, 响应码: ${response?.code}")
            logD("当前重试次数: $currentRetryCount")
            // Cleared before handleFailure so the isRetrying check in shouldRetry does not block
            // retries after the retry connection itself fails.
            isRetrying = false
            handleFailure(
                t,
                response
            )
        }
    }

    /**
     * 处理连接失败，决定是否重试
     * @param t Throwable? 错误异常
     * @param response Response? 错误响应
     */
    private fun handleFailure(t: Throwable?, response: Response?) {
        logW("处理SSE连接失败 | 错误信息: ${t?.message} | 响应码: ${response?.code}")

        if (shouldRetry(
                t,
                response
            )
        ) {
            logI("满足重试条件，开始重试流程")
            performRetry(
                t,
                response
            )
        } else {
            // 不满足重试条件，直接回调失败
            logE("重试次数已达上限或不满足重试条件，最终失败")
            logD("当前重试次数: $currentRetryCount, 最大重试次数: ${retryConfig.maxRetryTimes}")
            logD("是否已取消: $isCancelled")
            // The listener sees the wrapper as the source, and only once no retry will follow.
            originalListener?.onFailure(
                this,
                t,
                response
            )
            isRetrying = false
        }
    }

    private fun toast(msg: String) {
        // Retry toasts appear only when debug logging is enabled in the config.
        if (isLogEnabled())
            ToastUtils.make().setMode(ToastUtils.MODE.DARK).setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(msg)
    }

    /**
     * 执行重试逻辑
     * @param t Throwable? 错误异常
     * @param response Response? 错误响应
     */
    private fun performRetry(
        t: Throwable?,
        response: Response?
    ) {
        isRetrying = true
        // The delay is read before the increment, so the first retry uses getDelayForRetry(0),
        // while the count becomes 1 and the message says retry 1.
        val delay = retryConfig.getDelayForRetry(currentRetryCount)
        currentRetryCount++

        val msg = "开始第${currentRetryCount}次重试"
        logI(msg)
        toast(msg)
        logD("延迟${delay}ms后重试")
        logD("保持事件索引: $lastProcessedEventIndex，用于过滤重复事件")

        // Runs on the main looper after the delay; cancel removes the callback if it has not run
        // yet. The isCancelled check covers a cancel that lands after the callback has started
        // running.
        handler.postDelayed({
            // 确保连接没有被取消
            if (!isCancelled) {
                try {
                    logD("延迟结束，重新创建连接")
                    // 重新创建连接，后续连接将使用lastProcessedEventIndex过滤重复事件
                    createAndConnect(pollingRequestBody)
                    isRetried = true
                    logD("重试连接创建完成")
                } catch (e: Exception) {
                    logE("重试连接创建失败: ${e.message}", e)
                    isRetrying = false
                    // 如果重试创建失败，交给失败处理流程
                    handleFailure(e, response)
                }
            } else {
                logD("连接已取消，停止重试")
                isRetrying = false
            }
        }, delay)
    }

    /**
     * 判断是否应该重试
     * @param t Throwable? 错误异常
     * @param response Response? 错误响应
     * @return Boolean 是否应该重试
     */
    private fun shouldRetry(t: Throwable?, response: Response?): Boolean {
        // 检查HTTP错误码
        response?.let {
            val code = it.code
            // Response checks run first, so a blacklisted code or a 5xx code (for example 503)
            // ends in final failure whatever the retry count.
            if (retryConfig.blackErrorCode?.contains(code) == true) {
                logD("响应码在黑名单中，不进行重试: $code")
                return false
            }
            if (code in 500..599) {
                logD("响应码为服务器错误，不进行重试: $code")
                return false
            }
            // A successful HTTP status whose body could not be read as an event stream is treated
            // as final.
            if (it.isSuccessful && t is EventStreamIllegalStateException) {
                logD("response.body的content-type不是event-stream类型，不进行重试: $code | ${t.message}")
                return false
            }
        }

        // 检查连接是否被取消
        if (isCancelled) {
            logD("连接已取消，不进行重试")
            return false
        }

        // 检查是否正在重试中
        if (isRetrying) {
            logD("正在重试中，不进行重试")
            return false
        }

        // 检查重试次数
        if (currentRetryCount >= retryConfig.maxRetryTimes) {
            logD("重试次数已达上限: $currentRetryCount/${retryConfig.maxRetryTimes}，不进行重试")
            return false
        }

        return true
    }

    override fun request(): Request = request

    override fun cancel() {
        logI("取消SSE连接")
        logD("当前状态: 重试次数=$currentRetryCount, 正在重试=$isRetrying, 事件索引=$lastProcessedEventIndex")
        // The flag is set first, so a retry callback already running sees the cancel and
        // createAndConnect refuses to reconnect.
        isCancelled = true
        currentEventSource?.cancel()
        logD("已取消当前EventSource")
        handler.removeCallbacksAndMessages(null) // 清除所有延迟任务
        logD("已清除待执行的重试任务")
        isRetrying = false
        // Only the retry count is reset; lastProcessedEventIndex and pollingRequestBody survive,
        // so a later connect keeps filtering by the old index.
        currentRetryCount = 0
        logD("已重置重试状态")
    }

    override fun isWork(): Boolean {
        // Reflects only the inner source most recently created, and is false before any connection
        // exists.
        val work = currentEventSource?.isWork() == true
        logD("检查工作状态: $work")
        return work
    }

    /**
     * 连接SSE服务
     * @param client OkHttpClient HTTP客户端
     * @param listener EventSourceListener 事件监听器
     */
    fun connect(client: OkHttpClient, listener: EventSourceListener) {
        logI("开始连接SSE服务")
        logD("URL: ${request.url}")
        this.client = client
        this.originalListener = listener
        // connect resets the cancel flag and the retry state, but not the event index,
        // onOpenCalled or isRetried.
        this.isCancelled = false
        this.currentRetryCount = 0
        this.isRetrying = false
        logD("初始连接，重置重试计数为0")
        createAndConnect()
    }

    /**
     * 获取当前重试次数
     * @return Int 当前重试次数
     */
    fun getCurrentRetryCount(): Int {
        logD("获取当前重试次数: $currentRetryCount")
        return currentRetryCount
    }

    /**
     * 获取最后处理的事件索引
     * @return Long 最后处理的事件索引
     */
    fun getLastProcessedEventIndex(): Long {
        logD("获取最后处理的事件索引: $lastProcessedEventIndex")
        return lastProcessedEventIndex
    }

    /**
     * 获取重试请求参数
     * @return Any? 当前重试请求参数
     */
    fun getPollingRequestBody(): Any? {
        // Returns the stored RequestBody, typed as Any?, or null before any body was received.
        logD("获取重试请求参数: $pollingRequestBody")
        return pollingRequestBody
    }

    /**
     * 检查事件索引跟踪是否启用
     * @return Boolean 是否启用事件索引跟踪
     */
    fun isEventIndexTrackingEnabled(): Boolean = retryConfig.enableEventIndexTracking

    /**
     * 获取实例日志开关状态
     * @return Boolean 日志开关状态
     */
    fun isInstanceLogEnabled(): Boolean = retryConfig.enableDebugLog

    /**
     * 检查是否已取消
     * @return Boolean 是否已取消
     */
    override fun isCanceled(): Boolean = isCancelled

    //** 是否已重试 */
    fun isRetried(): Boolean {
        logD("是否已重试: $isRetried")
        return isRetried
    }

    /**
     * 重置事件索引，用于重新开始接收事件
     * 注意：这会导致重复事件被重新处理，请谨慎使用
     */
    fun resetEventIndex() {
        val previousIndex = lastProcessedEventIndex
        // After this, every event with an index of 0 or above is forwarded again, including ones
        // already delivered.
        lastProcessedEventIndex = -1
        logI("重置事件索引: $previousIndex -> -1")
    }

    /**
     * 创建允许更新日志开关的新实例
     * @param enabled Boolean 是否启用日志
     * @return RetryableEventSource 新的实例
     */
    fun setInstanceLogEnabled(enabled: Boolean): RetryableEventSource {
        // The new instance copies only the current request and the config. It is not connected,
        // and it has no listener, counters, event index or polling body.
        val updatedConfig = retryConfig.copy(enableDebugLog = enabled)
        return RetryableEventSource(
            request = request,
            retryConfig = updatedConfig
        )
    }

    /**
     * 获取当前重试配置
     * @return SseRetryConfig 重试配置
     */
    fun getRetryConfig(): SseRetryConfig = retryConfig


}
