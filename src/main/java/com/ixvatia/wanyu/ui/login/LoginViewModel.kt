/*
 * Exposes the app's sign-in and account-phone network calls to the UI as LiveData streams of
 * Resource states. Each action launches a coroutine that posts Loading, awaits one repository
 * call, then posts Data carrying the response body on ApiResponse.Success or Error on
 * ApiResponse.Failure. Every flow owns a private MutableLiveData whose read-only view is handed
 * out by a getter, so one flow's result never overwrites another's. fetchAppConfig and the
 * companion's refreshToken post to no LiveData; they store results in AppSettings or
 * AccountManager from a scope that is not tied to the ViewModel.
 */
package com.ixvatia.wanyu.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.AppSettings
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.AccountManager
import common.Resource
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * All network work goes through the injected repository; the only exception is refreshToken, which
 * resolves its own ApiService.
 */
class LoginViewModel(private val repository: com.ixvatia.wanyu.data.login.LoginRepository) : ViewModel() {

    /**
     * The mutable field is written only inside this class, and the LiveData-typed alias is what
     * getRequestCodeResult returns, so observers cannot post values; each pair below follows the
     * same pattern.
     */
    private val requestCodeResult = MutableLiveData<Resource<BaseResponse<String?>>>()
    private val requestCodeLiveData: LiveData<Resource<BaseResponse<String?>>> = requestCodeResult

    private val loginResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val loginLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = loginResult

    private val phoneAuthResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val phoneAuthLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = phoneAuthResult

    private val verifyCodeResult = MutableLiveData<Resource<BaseResponse<com.ixvatia.wanyu.data.login.VerificationCodeResp?>>>()
    private val verifyCodeLiveData: LiveData<Resource<BaseResponse<com.ixvatia.wanyu.data.login.VerificationCodeResp?>>> = verifyCodeResult

    private val changePhoneResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val changePhoneLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = changePhoneResult

    private val weChatResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val weChatLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = weChatResult

    private val cyberIdentityResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val cyberIdentityLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = cyberIdentityResult

    private val googleResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val googleLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = googleResult

    private val bindPhoneResult = MutableLiveData<Resource<BaseResponse<LoginInfoResp?>>>()
    private val bindPhoneLiveData: LiveData<Resource<BaseResponse<LoginInfoResp?>>> = bindPhoneResult

    /**
     * The same extParam is attached to the Loading, Data and Error states of one call, so an
     * observer can tell, for example, a tourist login started with backstage=true from a normal
     * login.
     */
    fun login(username: String, password: String, extParam: Boolean? = null, client: String? = null) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed and
            // Loading reaches observers before the request suspends.
            loginResult.value = Resource.Loading.apply { this.extParam = extParam }
            when (val response = repository.login(username, password, client)) {
                is ApiResponse.Success -> {
                    // Success carries the whole BaseResponse, so a reply the server marks as
                    // failed still arrives as Data and observers must inspect the body themselves.
                    loginResult.value = Resource.Data(response.body).apply { this.extParam = extParam }
                }

                is ApiResponse.Failure -> {
                    loginResult.value = Resource.Error(response.error).apply { this.extParam = extParam }
                }
            }
        }
    }

    /**
     * The expression body returns the launched Job, letting a caller cancel or join the request;
     * the other expression-bodied login methods behave the same way.
     */
    fun loginByPhoneAuth(token: String, carrier: String) = viewModelScope.launch {
        phoneAuthResult.value = Resource.Loading
        when (val response = repository.phoneNumAuthLogin(token, carrier)) {
            is ApiResponse.Success -> {
                phoneAuthResult.value = Resource.Data(response.body)
            }
            is ApiResponse.Failure -> {
                phoneAuthResult.value = Resource.Error(response.error)
            }
        }
    }

    /**
     * LiveData replays its latest value to new observers, so resetting to null stops a finished
     * result from being handled again; observers of this stream must accept null.
     */
    fun clearPhoneAuthResult() {
        phoneAuthResult.value = null
    }

    fun loginAsTourist(backstage: Boolean) {
        // Tourist accounts use the device id as both username and password
        val deviceId = AppSettings.deviceId()
        // Routed through login, so the outcome appears on getLoginResult rather than on a separate
        // tourist stream.
        login(deviceId, deviceId, backstage, "tourist")
    }

    fun submitVerificationCode(phone: String, code: String) {
        viewModelScope.launch {
            verifyCodeResult.value = Resource.Loading
            // Phone and code are wrapped in one request object; the reply type differs from the
            // login flows, so it has its own stream.
            when (val response = repository.verificationCode(com.ixvatia.wanyu.data.login.VerificationCodeRequest(phone, code))) {
                is ApiResponse.Success -> {
                    verifyCodeResult.value = Resource.Data(response.body)
                }
                is ApiResponse.Failure -> {
                    verifyCodeResult.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun loginWeChat(code: String) = viewModelScope.launch {
        weChatResult.value = Resource.Loading
        when (val response = repository.weChatLogin(code)) {
            is ApiResponse.Success -> {
                weChatResult.value = Resource.Data(response.body)
            }

            is ApiResponse.Failure -> {
                weChatResult.value = Resource.Error(response.error)
            }
        }
    }

    fun fetchAppConfig() {
        // Runs in its own scope, which is cancelled once the config has been handled
        CoroutineScope(Dispatchers.Main).launch {
            when (val response = repository.appConfig()) {
                is ApiResponse.Success -> {
                    // Config is saved only when the body reports success; a Failure or an
                    // unsuccessful body leaves the stored config unchanged.
                    if (response.body.isSuc()) {
                        AppSettings.saveAppConfig(response.body.data)
                    }
                }

                is ApiResponse.Failure -> {
                }
            }
            cancel()
        }
    }

    fun bindPhone(phone: String, code: String) {
        viewModelScope.launch {
            bindPhoneResult.value = Resource.Loading
            when (val response = repository.bindPhone(phone, code)) {
                is ApiResponse.Success -> {
                    bindPhoneResult.value = Resource.Data(response.body)
                }
                is ApiResponse.Failure -> {
                    bindPhoneResult.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun changePhone(phone: String, code: String, token: String) {
        viewModelScope.launch {
            changePhoneResult.value = Resource.Loading
            // Two tokens travel in this call: the current user's token from ChatIdUtils as its own
            // argument, and the caller's token inside the ChangePhoneRequest.
            val userToken = ChatIdUtils.getToken(this@LoginViewModel)
            when (val response = repository.changePhone(
                userToken,
                com.ixvatia.wanyu.data.login.ChangePhoneRequest(phone, code, token)
            )) {
                is ApiResponse.Success -> {
                    changePhoneResult.value = Resource.Data(response.body)
                }

                is ApiResponse.Failure -> {
                    changePhoneResult.value = Resource.Error(response.error)
                }
            }
        }
    }

    fun requestCode(username: String) {
        viewModelScope.launch {
            requestCodeResult.value = Resource.Loading
            when (val response = repository.code(username)) {
                is ApiResponse.Success -> {
                    requestCodeResult.value = Resource.Data(response.body)
                }

                is ApiResponse.Failure -> {
                    requestCodeResult.value = Resource.Error(response.error)
                }
            }
        }
    }

    /**
     * Unlike the other flows, failures here carry a message built from both the server body and
     * the transport error.
     */
    fun cyberIdentityLogin(
        idCardAuthData: String,
        certPwdData: String,
        bizSeq: String
    ) = viewModelScope.launch {
        cyberIdentityResult.value = Resource.Loading
        when (val response =
            repository.cyberIdentityLogin(idCardAuthData, certPwdData, bizSeq)) {
            is ApiResponse.Success -> {
                cyberIdentityResult.value = Resource.Data(response.body)
            }

            is ApiResponse.Failure -> {
                // The message always has both parts even when they are missing: a
                // non-ErrorResponse body and a null error give "body:null,error:null".
                cyberIdentityResult.value = Resource.Error(response.error).apply {
                    message =
                        "body:${(response.body as? ErrorResponse)?.message},error:${response.error?.message}"
                }
            }
        }
    }

    /**
     * These getters return the read-only views, so UI code can observe but cannot post states.
     */
    fun getWeChatLoginResult() = weChatLiveData

    fun getCyberIdentityResult() = cyberIdentityLiveData

    fun getChangePhoneResult() = changePhoneLiveData

    fun getRequestCodeResult() = requestCodeLiveData

    fun getLoginResult() = loginLiveData

    fun getBindPhoneResult() = bindPhoneLiveData

    fun getPhoneAuthResult() = phoneAuthLiveData

    fun getVerifyCodeResult() = verifyCodeLiveData

    fun googleLogin(idToken: String, email: String) = viewModelScope.launch {
        googleResult.value = Resource.Loading
        // The second argument is a fixed client-id string sent together with the caller's idToken
        // and email on every Google login.
        when (val response = repository.googleLogin(idToken, "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", email)) {
            is ApiResponse.Success -> {
                googleResult.value = Resource.Data(response.body)
            }
            is ApiResponse.Failure -> {
                googleResult.value = Resource.Error(response.error)
            }
        }
    }

    fun getGoogleLoginResult() = googleLiveData

    companion object {

        /**
         * Callable without a ViewModel instance; it does nothing when no account is logged in, so
         * no request is made with an absent token.
         */
        fun refreshToken() {
            if (!AccountManager.isLoggedIn()) {
                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // The ApiService is looked up at call time; a lookup or network exception is
                    // caught below and only printed, so it never escapes the launched coroutine.
                    val api: ApiService = ServiceLocator.get(ApiService::class.java)
                    val resp =
                        api.refreshToken()

                    if (resp is ApiResponse.Success) {
                        if (resp.body.isSuc()) {
                            // The stored token is replaced only when the call succeeded, the body
                            // reports success and the new token is non-blank; any other outcome
                            // keeps the existing token.
                            if (!resp.body.data?.token.isNullOrBlank()) {
                                AccountManager.saveToken(
                                    resp.body.data?.token
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
