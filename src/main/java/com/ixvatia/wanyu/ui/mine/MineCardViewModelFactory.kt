/*
 * Creates MineViewModel with a new MineRepositoryImpl built on an ApiService from ServiceFactory
 * on each create call; any other requested class throws IllegalArgumentException.
 */
package com.ixvatia.wanyu.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.wanyu.data.mine.MineRepositoryImpl
import api.ApiService
import network.ServiceFactory

class MineCardViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MineViewModel::class.java)) {

            val repository = MineRepositoryImpl(
                ServiceFactory.create(ApiService::class.java)
            )

            @Suppress("UNCHECKED_CAST")
            return MineViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
