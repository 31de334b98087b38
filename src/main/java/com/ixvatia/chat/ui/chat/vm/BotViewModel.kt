/*
 * Loads a BotItem through BotRepository.queryBotById and publishes progress and outcome as
 * Resource values on LiveData. There are two independent streams: botById, fed by loadBotById, and
 * botByContent, fed by loadBotFromQuestion when the question wraps an id in ##. Each call first
 * sets Loading, then replaces it with Success or Error once the suspend query returns. Overlapping
 * calls write to the same stream, so the last result to arrive wins.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvatia.chat.data.repository.BotRepository
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.data.BaseResponse

import resource.Resource

import kotlinx.coroutines.launch

class BotViewModel(private val repository: BotRepository) : ViewModel() {

    /**
     * The mutable backing stays private so only this class can set states, while observers see the
     * read-only botById.
     */
    private val botByIdState = MutableLiveData<Resource<BaseResponse<BotItem>>>()
    val botById: LiveData<Resource<BaseResponse<BotItem>>> = botByIdState

    private val botByContentState = MutableLiveData<Resource<BaseResponse<BotItem>>>()
    val botByContent: LiveData<Resource<BaseResponse<BotItem>>> = botByContentState
    fun loadBotById(botId: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is valid
            // here.
            botByIdState.value = Resource.Loading
            when (val result = repository.queryBotById(botId)) {
                is ApiResponse.HttpSuccessResponse -> {
                    botByIdState.value = Resource.Success(result.body)
                }

                is ApiResponse.ErrorResponse2 -> {
                    // Any ApiResponse variant other than these two falls into the empty else
                    // branch and leaves the value at Loading.
                    botByIdState.value =
                        Resource.Error(result.error)
                }

                else -> {}
            }
        }
    }

    // A question of the form ##id## loads the bot with that id.
    fun loadBotFromQuestion(question: String, ext: String? = null): Boolean {
        // Without MULTILINE the anchors force the whole string to be the pattern, so "##42##"
        // gives id "42" and "x##42##" does not match.
        val regex = Regex("^##(.*?)##$")
        val result = regex.find(question)
        return if (result != null) {
            val content = result.groupValues[1]
            viewModelScope.launch {
                botByContentState.value = Resource.Loading
                when (val result = repository.queryBotById(content)) {
                    is ApiResponse.HttpSuccessResponse -> {
                        botByContentState.value = Resource.Success(result.body)
                    }

                    is ApiResponse.ErrorResponse2 -> {
                        botByContentState.value =
                            Resource.Error(result.error)
                    }

                    else -> {}
                }
            }
            // The result is true as soon as the pattern matches, before the query finishes; the
            // bot itself arrives later on botByContent.
            true
        } else {
            false
        }
    }
}
