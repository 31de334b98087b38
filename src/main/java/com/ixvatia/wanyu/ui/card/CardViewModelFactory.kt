/*
 * Builds CardViewModel instances for ViewModelProvider, giving each one a CardRepositoryImpl over
 * the CardApi resolved from ServiceLocator; any other requested class is rejected with an
 * exception.
 */
package com.ixvatia.wanyu.ui.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.wanyu.data.card.CardRepositoryImpl
import di.ServiceLocator
import api.CardApi

class CardViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts CardViewModel or any supertype of it as the requested class.
        if (modelClass.isAssignableFrom(CardViewModel::class.java)) {
            return CardViewModel(
                CardRepositoryImpl(
                    ServiceLocator.resolve(CardApi::class.java)
                )
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
