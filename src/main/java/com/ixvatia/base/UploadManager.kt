package com.ixvatia.base

import android.app.Application
import com.ixvatia.base.db.TraceRepository
import com.ixvatia.base.entities.TraceType
import com.ixvatia.base.utils.EventUploader
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.usererrormonitor.api.AnalyticsEvent
import com.ixvatia.usererrormonitor.api.UserErrorReportService
import network.ServiceFactory
import tracedb.TraceDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sends stored traces of one [TraceType] to the backend's report endpoint; [start] hooks its
 * uploader to the trace store.
 */
class UploadManager private constructor(application: Application, traceType: TraceType) {

    private val uploader = EventUploader(application, this, traceType)

    /** Uploads need the backend address. */
    fun isReady(): Boolean = runCatching { ServiceFactory.baseUrl }.isSuccess

    /** Sends one trace; true when the backend accepted it. */
    suspend fun sendEvent(eventName: String, eventId: String, data: Map<String, Any>, payload: String): Boolean =
        send(listOf(toEvent(eventName, data, payload)))

    /** Sends every trace that is ready or failed in one request and drops them when accepted. */
    suspend fun uploadPending() {
        val dao = TraceDatabase.traceDao() ?: return
        val repository = TraceRepository(dao)
        val traces = repository.getRetryTraces(true)
        if (traces.isEmpty()) return
        val events = traces.map { toEvent(it.name, TraceMapper.toMap(it.source) ?: emptyMap(), it.source) }
        if (send(events)) traces.forEach { repository.markUploaded(it.name, it.id) } else repository.markListFailed(traces)
    }

    private suspend fun send(events: List<AnalyticsEvent>): Boolean {
        val response = ServiceFactory.create(UserErrorReportService::class.java).uploadAnalytics(events)
        return response is ApiResponse.HttpSuccessResponse && response.body.isCodeSuc()
    }

    private fun toEvent(name: String, data: Map<String, Any>, payload: String) = AnalyticsEvent(
        tag = name,
        errMsg = data["errorMessage"]?.toString() ?: "",
        time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
        ext = payload
    )

    companion object {
        /** Starts uploading the stored traces of [traceType]. */
        fun start(application: Application, traceType: TraceType): UploadManager {
            val manager = UploadManager(application, traceType)
            TraceDatabase.traceDao()?.let { manager.uploader.init(TraceRepository(it)) }
            return manager
        }
    }
}
