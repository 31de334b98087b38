/*
 * Keeps one error trace per session and path in a process-wide map and mirrors its state into a
 * trace database row. create checks the session against MonitorRules, caches the trace and inserts
 * its row; get later finds the same instance by that pair. report fills a ReportParams through a
 * builder and, under a per-instance lock, either deletes the row when MonitorRules rejects the
 * code or stores the ErrorData JSON with status READY. report needs an instance from create, since
 * only create sets the session and key.
 */
package com.ixvatia.usererrormonitor.core

import com.ixvatia.base.Logger
import com.ixvatia.base.TraceMapper
import com.ixvatia.usererrormonitor.entities.ErrorData
import com.ixvatia.usererrormonitor.entities.ReportParams
import com.ixvatia.usererrormonitor.internal.MonitorRules
import trace.TraceStatus
import tracedb.TraceDatabase
import java.util.concurrent.ConcurrentHashMap

class ErrorTrace {

    companion object {
        const val TAG = "ErrorData"

        /**
         * Keyed by the (session, path) pair, so one session can hold a separate trace for each
         * path.
         */
        private val sessionErrorMap = ConcurrentHashMap<Pair<String, String>, ErrorTrace>()

        /**
         * Returns null when the session is invalid or disabled; otherwise one instance per session
         * and path.
         */
        fun create(session: String, path: String): ErrorTrace? {
            // Both rule checks must pass before anything is cached or written to the database.
            if (!MonitorRules.isSessionValid(session)) return null
            if (!MonitorRules.isSessionEnabled(session)) return null
            // A second call with the same session and path reuses the first trace.
            val exist = sessionErrorMap[session to path]
            if (exist != null) {
                Logger.debug("ErrorData", "[ErrorTrace][Session] 复用已存在会话 | path: $path")
                return exist
            }

            Logger.debug("ErrorData", "[ErrorTrace][Session] 创建新会话 | SessionId: $session")

            val newErrorTrace = ErrorTrace()
            newErrorTrace.currentSessionId = session
            newErrorTrace.currentKey = path
            // The trace is cached before its row is inserted, so get already finds it for this
            // pair.
            sessionErrorMap[session to path] = newErrorTrace

            // 获取初始数据
            val initData = newErrorTrace.getTraceData(path) ?: ""

            // 保存到数据库
            TraceDatabase.traceDao()?.insertTrace(path, session, initData)

            Logger.debug("ErrorData", "[ErrorTrace][Session] 会话初始化完成 | SessionId: $session | 初始数据 $initData")

            return newErrorTrace
        }

        /**
         * Looks up the trace created for this session and path.
         */
        internal fun get(session: String, path: String): ErrorTrace? {

            // 查找会话
            val trace = sessionErrorMap[session to path]

            // 会话不存在处理
            if (trace == null) {
                Logger.error("ErrorData", "[Trace][Session] 会话未找到 | SessionId: $session")
            }
            // Null when create never registered this pair; the miss is logged as an error.
            return trace
        }
    }

    /**
     * Set only by create; while it is null, report just logs an error.
     */
    private var currentSessionId: String? = null
    /**
     * Selects the database row; report falls back to the session id when it is null.
     */
    private var currentKey: String? = null
    private val traceDataMap = ConcurrentHashMap<String, ErrorData>()
    /**
     * Serializes report calls on the same trace; separate traces do not block each other.
     */
    private var lock: Any = Any()


    /**
     * Null when nothing is stored for the path or serialization throws.
     */
    private fun getTraceData(path: String): String? {
        return try {
            val traceData = traceDataMap[path]
            if (traceData != null) {
                val json = TraceMapper.toJson(traceData)
                Logger.debug("ErrorData", "[ErrorTrace][Data] 获取会话数据 | path: $path | 数据大小: ${json.length}字节")
                json
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.error("ErrorData", "[ErrorTrace][Data] 序列化会话数据失败 | path: $path | 错误: ${e.message}")
            null
        }
    }

    /**
     * The builder runs on a ReportParams holding defaults, so with no code set the errorCode
     * checked below is -1.
     */
    fun report(builder: ReportParams.() -> Unit) {
        synchronized(lock) {

            // 构建上报参数并报告追踪数据
            val params = ReportParams().apply { builder.invoke(this) }
            val sessionId = currentSessionId
            if (sessionId != null) {
                try {
                    // The session and path inside the JSON come from params, while the updated row
                    // is chosen by this trace's own session and key.
                    val errorData = ErrorData(
                        session = params.session,
                        path = params.path,
                        errorCode = params.code,
                        errorMessage = params.message,
                        cost = params.cost,
                        extension = params.extension
                    )
                    // A rejected code deletes the row instead of updating it; the return also
                    // releases the lock.
                    if (!MonitorRules.shouldRecord(errorData.errorCode)) {
                        
                            TraceDatabase.traceDao()
                                ?.removeTrace(sessionId, currentKey ?: sessionId)
                        return
                    }

                    // Serialization or database errors are caught below and logged, not thrown to
                    // the caller.
                    val data = TraceMapper.toJson(errorData)
                    // 更新数据库
                    TraceDatabase.traceDao()?.updateTrace(sessionId, currentKey ?: sessionId, data, TraceStatus.READY)
                    Logger.debug("ErrorData", "[ErrorTrace][Session] 会话数据更新 | SessionId: $sessionId | 数据: $data")

                } catch (e: Exception) {
                    Logger.error("ErrorData", "[ErrorTrace][Log] 记录数据失败 | SessionId: $sessionId | 错误: ${e.message}")
                }
            } else {
                Logger.error("ErrorData", "[ErrorTrace][Log] 无法记录数据 | 当前会话ID为空")
            }
        }
    }


}
