/*
 * Creates FeedViewModel for ViewModelProvider, backed by a CardRepositoryImpl over the CardApi
 * from ServiceLocator. Any other requested class throws IllegalArgumentException.
 */
package com.ixvatia.wanyu.ui.feed.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CardApi
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import core.ServiceLocator

class FeedViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This matches when modelClass is FeedViewModel or one of its supertypes.
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> {
                FeedViewModel(
                    repository = CardRepositoryImpl(ServiceLocator.getService(CardApi::class.java))
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
