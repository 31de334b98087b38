/*
 * Builds BotViewModel for a ViewModelProvider, wrapping the ChatApiService obtained from Injector
 * in a BotRepositoryImpl; requests for other classes throw IllegalArgumentException.
 */
package com.ixvatia.chat.ui.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixvatia.chat.data.repository.BotRepositoryImpl

import k10.Injector

import api.ChatApiService

class BotViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(BotViewModel::class.java)) {
            val repository =
                BotRepositoryImpl(Injector.getService(ChatApiService::class.java))
            // The cast holds because the check above guarantees a BotViewModel fits T.
            @Suppress("UNCHECKED_CAST")
            return BotViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
