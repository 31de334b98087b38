/*
 * Holds two LiveData streams for the profile page, one for the user's record and one for liked or
 * favourited content, each fed by a coroutine in viewModelScope that calls MineRepository. Each
 * load posts Loading first, then Success with the response body or Error with the error; any other
 * response kind leaves Loading as the last value. Observers read only the public LiveData views,
 * while the mutable ones stay private.
 */
package com.ixvatia.wanyu.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.mine.MineDataResp
import com.ixvatia.wanyu.data.mine.MineRepository
import kotlinx.coroutines.launch
import resource.Resource

class MineViewModel(private val repository: MineRepository) : ViewModel() {

    private val mineDataMutable = MutableLiveData<Resource<BaseResponse<MineDataResp>>>()
    val mineDataLive: LiveData<Resource<BaseResponse<MineDataResp>>> = mineDataMutable

    private val userMutable = MutableLiveData<Resource<BaseResponse<User>>>()
    val userLive: LiveData<Resource<BaseResponse<User>>> = userMutable

    /**
     * The user id comes from the stored profile; an empty id returns before Loading is posted, so
     * observers see no change.
     */
    fun loadUserInfo() {
        val userId = UserProfileProvider.getUser(null).userId
        if (userId.isEmpty()) return
        viewModelScope.launch {
            userMutable.value = Resource.Loading
            val response = repository.getUserInfo(userId)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    userMutable.value = Resource.Success(response.body)
                }

                is ApiResponse.ErrorResponse -> {
                    userMutable.value = Resource.Error(response.error)
                }

                else -> {
                }
            }
        }
    }

    fun loadMineData(actionType: MineAction, lastId: String? = null) {
        // Only MineAction.praise maps to "like"; every other action, favourites included, requests
        // "favorite".
        val action = if (actionType == MineAction.praise) "like" else "favorite"
        viewModelScope.launch {
            mineDataMutable.value = Resource.Loading
            val response = repository.getMineData(action, lastId)
            when (response) {
                is ApiResponse.HttpSuccessResponse -> {
                    mineDataMutable.value = Resource.Success(response.body)
                }

                is ApiResponse.ErrorResponse -> {
                    mineDataMutable.value = Resource.Error(response.error)
                }

                else -> {
                }
            }
        }
    }
}
