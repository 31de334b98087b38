/*
 * Uploads trace events from a repository through an UploadManager. init binds the repository and
 * then, on an IO scope, runs one retry pass over stored traces before observing the repository's
 * pending-trace flow. After init, returns to the foreground and network reconnects each start
 * another retry pass. Each pass either sends events one by one or, for USER_ERROR_MONITOR retries,
 * hands batches of 20 to the manager. Offline or failed sends set the trace to FAIL in the
 * repository.
 */
package com.ixvatia.base.utils

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixvatia.base.Logger
import com.ixvatia.base.TraceMapper
import com.ixvatia.base.UploadManager
import com.ixvatia.base.db.TraceRepository
import com.ixvatia.base.entities.TraceType
import trace.TraceEvent
import trace.TraceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class EventUploader(
    private val application: Application,
    private val manager: UploadManager,
    private val traceType: TraceType
) : DefaultLifecycleObserver {

    private val tag = "EventUploader"
    /**
     * SupervisorJob keeps one failed launch, such as the retry-then-collect job, from cancelling
     * the others started on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Stays true until init runs, so onAppForeground does nothing before a repository is bound.
     */
    private var firstInit = true
    @Volatile
    private var repository: TraceRepository? = null

    init {
        // Registering here means onStart can arrive before init, which the firstInit check covers.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun init(traceRepository: TraceRepository) {
        log("[Trace][Init] 开始初始化埋点上传服务")
        repository = traceRepository
        val isFirstInit = firstInit
        firstInit = false
        log("[Trace][Init] 仓库绑定完成 | 首次初始化: $isFirstInit")
        // The retry pass finishes before collection starts, and collectTraces suspends while the
        // flow stays active, so this coroutine lives on.
        scope.launch {
            try {
                log("[Trace][Init] 开始执行初始上传任务")
                retryPendingTraces()
                log("[Trace][Init] 初始上传任务完成")
                collectTraces()
            } catch (e: Exception) {
                logException("[Trace][Init] 初始化任务异常", e)
            }
        }
        registerNetworkListener()
    }

    private fun isNetworkAvailable(): Boolean = NetworkUtils2.isNetworkAvailable(application)

    private fun log(message: String) {
        Logger.info(tag, message)
    }

    private fun logException(message: String, e: Exception) {
        Logger.error(tag, "$message | 错误: ${e.message}")
    }

    override fun onStart(owner: LifecycleOwner) {
        onAppForeground()
    }


    /** 收集新埋点并上传 */
    private suspend fun collectTraces() {
        // With no repository nothing is collected and the call returns at once. buffer lets new
        // emissions queue while an upload is still running.
        repository?.pendingTraces()
            ?.filter { it.isNotEmpty() }
            ?.distinctUntilChanged()
            ?.buffer()
            ?.collect { traces ->
                log("[Trace][Observe] 检测到新埋点数据 traces: ${traces.size}")
                uploadTraces(traces, false)
            }
    }

    private fun onAppForeground() {
        if (!firstInit) {
            Logger.info(tag, "App entered foreground")
            scope.launch {
                retryPendingTraces(false)
            }
        }
    }

    /**
     * The manager is asked to upload whatever it holds as pending, and the list serves only for
     * logging and offline marking. An exception is logged and swallowed, so other batches still
     * run, and the traces are not marked failed.
     */
    private suspend fun uploadBatch(traces: List<TraceEvent>) {
        if (!isNetworkAvailable()) {
            traces.forEach { it.status = TraceStatus.FAIL }
            repository?.markListFailed(traces)
            return
        }
        try {

            log("[Trace][Upload] 批量上传数据 size = ${traces.size}")

            manager.uploadPending()
        } catch (e: Exception) {
            logException("[Trace][Upload] 批量上传失败", e)
        }
    }

    private suspend fun uploadSingle(event: TraceEvent) {
        if (!isNetworkAvailable()) {
            event.status = TraceStatus.FAIL
            repository?.markFailed(event)
            return
        }
        // A timeout after 60 seconds gives null, and a null map from TraceMapper gives false. Both
        // count as failure below. An exception from sendEvent is not caught here.
        val success = withTimeoutOrNull(60_000L) {
            val params = TraceMapper.toMap(event.source)
            if (params == null) return@withTimeoutOrNull false
            manager.sendEvent(
                eventName = event.name,
                eventId = event.id,
                data = params,
                payload = event.source
            )
        }
        if (success == true) {
            repository?.markUploaded(event.name, event.id)
        } else {
            event.status = TraceStatus.FAIL
            repository?.markFailed(event)
        }
    }

    private fun onNetworkConnected() {
        log("[Trace][Network] 网络已连接，开始检查待上传数据")
        scope.launch {
            retryPendingTraces(false)
        }
    }

    private fun onNetworkDisconnected() {
        log("[Trace][Network] 网络已断开，后续埋点将进入等待队列")
    }

    private fun registerNetworkListener() {
        // Repeated init calls register only one monitor. The flag is set only after register
        // succeeds, so a failed registration is tried again on the next init.
        if (networkRegistered) return
        try {
            NetworkMonitor(
                application,
                onAvailable = { onNetworkConnected() },
                onLost = { onNetworkDisconnected() }
            ).register()
            networkRegistered = true
        } catch (e: Exception) {
            logException("[Trace][Network] 网络监听注册失败", e)
        }
    }

    private var networkRegistered = false

    /** 重试未上传和失败的埋点 */
    suspend fun retryPendingTraces(isLunchMode: Boolean = true) {
        // The init pass uses the default true, while foreground and reconnect passes pass false. A
        // missing repository counts as nothing to retry.
        val retryTraces = repository?.getRetryTraces(isLunchMode)
        if (!retryTraces.isNullOrEmpty()) {
            log("[Trace][Retry] 开始重新上传埋点数据")
            uploadTraces(retryTraces, true)
        } else {
            log("[Trace][Retry] 未找到需要重试的埋点数据")
        }
    }

    /** 上传埋点 */
    private suspend fun uploadTraces(traces: List<TraceEvent>, isRetry: Boolean) {
        // When the manager is not ready the traces are left untouched.
        if (traces.isEmpty() || !manager.isReady()) return

        val total = traces.size
        val start = System.currentTimeMillis()
        try {
            // coroutineScope waits for every child. An exception in one child cancels its siblings
            // and reaches the catch below.
            coroutineScope {
                traces
                    .run {
                        // For example, 45 retried traces become chunks of 20, 20 and 5, so three
                        // batch uploads run. In every other case, 45 single uploads run at once.
                        if (traceType == TraceType.USER_ERROR_MONITOR && isRetry) {
                            chunked(20)
                                .map { batch ->
                                    async { uploadBatch(batch) }
                                }
                        } else {
                            map { trace ->
                                async { uploadSingle(trace) }
                            }
                        }
                    }.awaitAll()
            }
        } catch (e: Exception) {
            logException("[Trace][Upload] 上传发生异常", e)
        } finally {
            // This runs even after an exception, and total counts the traces attempted, not those
            // sent.
            val diff = System.currentTimeMillis() - start
            log("[Trace][Upload] 完成上传 | 总数: $total | 耗时: ${diff}ms")
        }
    }
}
