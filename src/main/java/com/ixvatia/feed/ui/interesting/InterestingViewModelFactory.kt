/*
 * Supplies InterestingViewModel to ViewModelProvider, building a new repository and API service on
 * every create call.
 */
package com.ixvatia.feed.ui.interesting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.feed.repository.InterestingRepository
import com.ixvatia.feed.repository.InterestingRepositoryImpl
import network.ServiceFactory
import api.BaikeApi

/**
 * Builds InterestingViewModel with a repository wired to the BaikeApi taken from ServiceFactory; any
 * other class requested is rejected.
 */
class InterestingViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is InterestingViewModel itself or one of its
        // supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(InterestingViewModel::class.java)) {
            val repository: InterestingRepository = InterestingRepositoryImpl(
                ServiceFactory.get(
                    BaikeApi::class.java
                )
            )
            // The unchecked cast holds because the check above already matched modelClass against
            // InterestingViewModel.
            @Suppress("UNCHECKED_CAST")
            return InterestingViewModel(repository) as T
        }
        // Any other class request fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
