package com.ixvatia.base.db

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import trace.TraceEvent
import trace.TraceStatus
import tracedb.TraceDao

/** What the uploader reads and marks in the trace store. */
class TraceRepository(private val dao: TraceDao) {

    /** Traces ready to be sent, as they change. */
    fun pendingTraces(): Flow<List<TraceEvent>> = dao.all.map { list -> list.filter { it.status == TraceStatus.READY } }

    /** At launch everything not sent is retried (also traces a killed run left ready); later only failed ones. */
    fun getRetryTraces(isLunchMode: Boolean): List<TraceEvent> = dao.all.value.filter {
        it.status == TraceStatus.FAIL || (isLunchMode && it.status == TraceStatus.READY)
    }

    fun markFailed(event: TraceEvent) = dao.setStatus(listOf(event), TraceStatus.FAIL)

    fun markListFailed(events: List<TraceEvent>) = dao.setStatus(events, TraceStatus.FAIL)

    /** A sent trace leaves the store. */
    fun markUploaded(name: String, id: String) = dao.removeTrace(id, name)
}
