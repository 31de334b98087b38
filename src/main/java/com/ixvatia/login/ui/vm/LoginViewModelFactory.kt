/*
 * Builds only LoginViewModel, whose repository gets both API services from Injector; a requested
 * class that LoginViewModel cannot be assigned to fails the require check with
 * IllegalArgumentException.
 */
package com.ixvatia.login.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiService
import com.ixvatia.login.repository.LoginRepository
import di.Injector

class LoginViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(LoginViewModel::class.java)) { "Unknown ViewModel class" }
        return LoginViewModel(
            LoginRepository(Injector.get(ApiService::class.java), Injector.get(LoginRepository.PhoneAuthApi::class.java))
        ) as T
    }
}
