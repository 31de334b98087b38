/*
 * Builds ChatItemViewModel for a ViewModelProvider, wiring it to a new ChatItemRepositoryImpl that
 * uses the BotApiService instance from ServiceLocator. Each create call builds a new repository.
 */
package com.ixvatia.wanyu.ui.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.BotApiService
import com.ixvatia.wanyu.data.bot.ChatItemRepositoryImpl
import common.ServiceLocator

class ChatItemViewModelFactory :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches ChatItemViewModel or any of its supertypes. Requests for any other class throw.
        if (modelClass.isAssignableFrom(ChatItemViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChatItemViewModel(
                ChatItemRepositoryImpl(
                    ServiceLocator.get(
                        BotApiService::class.java
                    )
                )
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
