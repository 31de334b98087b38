/*
 * Builds BotViewModel for a ViewModelProvider, giving it a new BotRepositoryImpl backed by the
 * BotApiService from ServiceLocator.
 */
package com.ixvatia.wanyu.ui.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.BotApiService
import com.ixvatia.wanyu.data.bot.BotRepositoryImpl
import common.ServiceLocator

class BotViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for BotViewModel or any supertype of it, such as ViewModel itself. Any
        // other class throws.
        if (modelClass.isAssignableFrom(BotViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BotViewModel(
                BotRepositoryImpl(ServiceLocator.get(BotApiService::class.java))
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
