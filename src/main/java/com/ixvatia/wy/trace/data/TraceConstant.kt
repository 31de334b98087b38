/*
 * Process-wide trace state: the time traces were last read, and a LiveData stream of new trace
 * lists.
 */
package com.ixvatia.wy.trace.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixvatia.model.trace.TraceListData

object TraceConstant {
    private var _readTime: Long = 0
    private val _newTraceLiveData = MutableLiveData<TraceListData>()
    val newTraceLiveData: LiveData<TraceListData> = _newTraceLiveData

    fun traceRead(){
        _readTime = System.currentTimeMillis()
    }

    fun updateTraceList(traceListData: TraceListData) {
        // postValue works from any thread, and several posts made before delivery may reach
        // observers only as the last one.
        _newTraceLiveData.postValue(traceListData)
    }

    val readTime get() = _readTime

}
