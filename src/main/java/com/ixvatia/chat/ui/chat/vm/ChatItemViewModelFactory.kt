/*
 * Builds ChatItemViewModel with a ChatItemRepositoryImpl backed by a ChatApiService that Injector
 * creates, and rejects any other ViewModel class.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ChatApiService
import com.ixvatia.chat.data.repository.ChatItemRepositoryImpl
import k10.Injector

class ChatItemViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than ChatItemViewModel throws, and the cast to T is unchecked.
        if (modelClass.isAssignableFrom(ChatItemViewModel::class.java)) {

            return ChatItemViewModel(
                ChatItemRepositoryImpl(
                    Injector.createService(ChatApiService::class.java)
                )
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
