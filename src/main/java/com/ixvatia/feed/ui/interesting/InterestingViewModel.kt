/*
 * Loads one Baike entry and posts actions on it through InterestingRepository, reporting each
 * call's progress as a Resource held in LiveData. Each public call launches a coroutine in
 * viewModelScope, sets Loading, waits for the repository, then sets Success with the cast body or
 * Error with the response's error. Observers read results through getBaikeState and
 * getActionState, which return read-only views of the two mutable holders.
 */
package com.ixvatia.feed.ui.interesting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.feed.repository.InterestingRepository
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BaikeActionReq
import com.ixvatia.wanyu.data.BaseResponse
import resource.Resource
import kotlinx.coroutines.launch

class InterestingViewModel(private val repository: InterestingRepository) : ViewModel() {

    /**
     * Backing holder for fetchBaike results; only this class writes to it, and observers get it
     * through baikeState.
     */
    private val mutableBaikeState = MutableLiveData<Resource<BaseResponse<Baike>>>()
    private val mutableActionState = MutableLiveData<Resource<BaseResponse<Any>>>()

    fun fetchBaike(id: String) {
        // 启动协程
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the plain value setter is allowed and
            // observers see Loading before the request starts.
            mutableBaikeState.value = Resource.Loading
            val response = repository.getBaike(id)
            // Only HttpSuccessResponse and ErrorResponse2 change the state; any other response
            // type leaves Loading in place.
            if (response is ApiResponse.HttpSuccessResponse) {
                mutableBaikeState.value =
                    Resource.Success(response.body as BaseResponse<Baike>)
            } else if (response is ApiResponse.ErrorResponse2) {
                mutableBaikeState.value = Resource.Error(response.error)
            }
        }
    }

    fun postAction(req: BaikeActionReq) {
        viewModelScope.launch {
            mutableActionState.value = Resource.Loading
            val response = repository.postAction(req)
            if (response is ApiResponse.HttpSuccessResponse) {
                mutableActionState.value =
                    Resource.Success(response.body as BaseResponse<Any>)
            } else {
                // Same branching as fetchBaike: a response that is neither success nor
                // ErrorResponse2 leaves the action state at Loading.
                if (response is ApiResponse.ErrorResponse2) {
                    mutableActionState.value = Resource.Error(response.error)
                }
            }
        }
    }

    /**
     * Read-only view of mutableBaikeState; the property initialises with the instance, before any
     * method can be called.
     */
    private val baikeState: LiveData<Resource<BaseResponse<Baike>>> = mutableBaikeState

    private val actionState: LiveData<Resource<BaseResponse<Any>>> = mutableActionState

    fun getActionState(): LiveData<Resource<BaseResponse<Any>>> {
        return actionState
    }

    fun getBaikeState(): LiveData<Resource<BaseResponse<Baike>>> {
        return baikeState
    }
}
