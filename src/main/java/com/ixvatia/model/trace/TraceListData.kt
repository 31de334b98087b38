package com.ixvatia.model.trace

import java.io.Serializable

/**
 * A page of the trace list; unreadCount counts the unread entries on the server.
 */
data class TraceListData(
    val traceList: List<TraceDetailData> = emptyList(),
    val unreadCount: Int = 0,
) : Serializable
