/*
 * Builds SettingViewModel for ViewModelProvider by hand: a SettingDataSourceImpl with an injected
 * NetworkMonitor is wrapped in a SettingRepositoryImpl, and any other requested class throws
 * IllegalArgumentException.
 */
package com.ixvatia.wanyu.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.wanyu.data.setting.SettingDataSourceImpl
import com.ixvatia.wanyu.data.setting.SettingRepositoryImpl
import di.Injector
import network.NetworkMonitor

class SettingViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts a supertype of SettingViewModel, and the unchecked
            // cast to T depends on this check.
            modelClass.isAssignableFrom(SettingViewModel::class.java) -> {
                SettingViewModel(
                    SettingRepositoryImpl(
                        SettingDataSourceImpl(Injector.get(NetworkMonitor::class.java))
                    )
                ) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
