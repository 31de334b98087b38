/*
 * Loads a paged trace list, closes a trace and reports a trace click through a TraceRepository,
 * each in a coroutine on viewModelScope. List loads and closes each publish Loading, then Success
 * or Error, into their own LiveData, which is exposed read-only. Click reports publish nothing.
 * The repository defaults to one built over ServiceFactory's ApiService, so a caller can pass
 * another.
 */
package com.ixvatia.wy.trace.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wy.trace.data.repository.TraceRepository
import com.ixvatia.wy.trace.data.repository.TraceRepositoryImpl

import network.ServiceFactory
import state.ViewState

import kotlinx.coroutines.launch

import api.ApiService

class TraceListViewModel(
    private val repository: TraceRepository = TraceRepositoryImpl(ServiceFactory.create(ApiService::class.java))
) : ViewModel() {
    /**
     * First pages and later pages share this one state, so an observer sees each page as Success
     * with no sign of which kind it was.
     */
    private val traceListState = MutableLiveData<ViewState<BaseResponse<TraceListData>>>()
    val traceListStateView: LiveData<ViewState<BaseResponse<TraceListData>>> get() = traceListState

    private val operationState = MutableLiveData<ViewState<BaseResponse<Any>>>()
    val getOperationState: LiveData<ViewState<BaseResponse<Any>>> get() = operationState

    /**
     * The default empty lastTraceId asks for the start of the list: loadTraceList() sends
     * pageReset 1, while loadTraceList("t9") sends 0.
     */
    fun loadTraceList(lastTraceId: String = "") {
        viewModelScope.launch {
            traceListState.value = ViewState.Loading
            // 1 when the list is loaded from its start, 0 when paging on from lastTraceId
            val pageReset = if (lastTraceId.isEmpty()) 1 else 0
            // Loading is set on viewModelScope's main dispatcher before the suspending request, so
            // observers always see Loading before the result.
            when (val response = repository.requestTraceList(lastTraceId, pageReset)) {
                is ApiResponse.Success -> traceListState.value = ViewState.Success(response.body)
                is ApiResponse.Error -> traceListState.value = ViewState.Error(response.error)
            }
        }
    }

    fun closeTrace(traceId: String) {
        viewModelScope.launch {
            operationState.value = ViewState.Loading
            when (val response = repository.requestCloseTrace(traceId)) {
                is ApiResponse.Success -> operationState.value = ViewState.Success(response.body, traceId)
                is ApiResponse.Error -> operationState.value = ViewState.Error(response.error)
            }
        }
    }

    /**
     * No state is set here, so the UI gets no sign of whether the report succeeded or failed.
     */
    fun clickTrace(traceId: String) {
        viewModelScope.launch {
            when (repository.requestClickTrace(traceId)) {
                is ApiResponse.Success, is ApiResponse.Error -> {
                    // The result of reporting the click is not used
                }
            }
        }
    }
}
