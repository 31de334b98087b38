/*
 * Creates ChatViewModelV2 for a ViewModelProvider, wiring a ChatRepositoryImplV2 from the ChatApi
 * service and the service tied to the current ApiEnvironment.
 */
package com.ixvatia.wanyu.ui.chat.vm

import common.ServiceLocator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ChatApi
import com.ixvatia.wanyu.data.bot.ChatRepositoryImplV2
import com.ixvatia.wanyu.http.internal.ApiEnvironment

class ChatViewModelFactoryV2 : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of ChatViewModelV2, and the cast to T is
        // unchecked.
        if (modelClass.isAssignableFrom(ChatViewModelV2::class.java)) {
            return ChatViewModelV2(
                chatRepositoryV2 = ChatRepositoryImplV2(
                    ServiceLocator.get(ChatApi::class.java),
                    ServiceLocator.forEnvironment(ApiEnvironment.getCurrentEnvironment())
                )
            ) as T
        }
        // Any other requested class ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
