/*
 * Sends a card action to the repository on the view model scope and publishes its progress and
 * result to mutableState. Each emission is tagged with the pair of feed type and card id. The
 * order is always Loading first, then either Data or Error. Subclasses supply the CardRepository
 * through the constructor.
 */
package com.ixvatia.wanyu.ui.feed

import ak.Resource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.data.card.CardRepository
import kotlinx.coroutines.launch

abstract class BaseFeedViewModel(private val repository: CardRepository) : ViewModel() {

    /**
     * This holds states of any Resource type. Observers get Loading and then the outcome of the
     * most recent action.
     */
    val mutableState = MutableLiveData<Resource<*>>()

    /**
     * 点击卡片上的操作按钮 (通用)
     */
    fun handleCardAction(type: Type, cardId: String, action: String) {
        viewModelScope.launch {
            // The tag lets an observer of this one shared stream match a state to the card it
            // belongs to, even when several actions overlap.
            val tag = Pair(type, cardId)

            // 1. Emitting Loading
            val loading = Resource.Loading
            loading.tag(tag)
            mutableState.value = loading

            // 2. Calling Repository
            when (val result = repository.handleCard(ChatIdUtils.chatId(this@BaseFeedViewModel), cardId, action)) {
                is ApiResponse.Success -> {
                    // 3. Emitting Data
                    val data = Resource.Data(result.body)
                    data.tag(tag)
                    mutableState.value = data
                }
                is ApiResponse.Failure -> {
                    // 4. Emitting Error
                    val error = Resource.Error(result.error)
                    error.tag(tag)
                    mutableState.value = error
                }
            }
        }
    }

}
