/*
 * Runs each login and account request through LoginRepository on viewModelScope and publishes its
 * progress as Resource values, with one LiveData per operation. Each instance method posts
 * Loading, awaits the repository's ApiResponse, then posts Success with the body on an HTTP
 * success or Error on a Failure. An HTTP success whose body fails isSuc() is still posted as
 * Success, so observers must check the body themselves; several login flows also report such
 * failures and transport errors to PageTracker. Tourist login reuses the password flow, while the
 * companion's refreshToken runs on its own IO scope, apart from any instance.
 */
package com.ixvatia.login.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.base.utils.UuidUtils
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.login.repository.LoginRepository
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.wanyu.data.login.BindPhoneByPhoneAuthResp
import com.ixvatia.wanyu.data.login.ChangePhoneRequest
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.data.login.VerificationCodeRequest
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.manager.UserManager
import di.Injector
import resource.Resource
import resource.setExtParam
import resource.setMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.PageTracker
import api.BridgeHost

/**
 * Each private MutableLiveData is exposed only through its read-only LiveData, so only this class
 * posts states. Values are assigned with .value, which LiveData allows only on the main thread;
 * viewModelScope launches on the main dispatcher, so the assignments after each suspend call stay
 * legal.
 */
class LoginViewModel constructor(private val loginRepository: LoginRepository) : ViewModel() {

    private val _tokenData = MutableLiveData<Resource<BaseResponse<String>>>()
    val tokenResult: LiveData<Resource<BaseResponse<String>>> = _tokenData

    /**
     * Shared by loginWithPassword and touristLogin; each state carries the caller's extParam so
     * observers can tell which kind of request produced it.
     */
    private val _passwordLoginData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val passwordLoginResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _passwordLoginData

    /**
     * Can be set back to null by resetPhoneNumAuth, so observers must accept null as well as the
     * three Resource states.
     */
    private val _phoneNumAuthData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val phoneNumAuthResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _phoneNumAuthData

    private val _verificationCodeData =
        MutableLiveData<Resource<BaseResponse<VerificationCodeResp>>>()
    val verificationCodeResult: LiveData<Resource<BaseResponse<VerificationCodeResp>>> =
        _verificationCodeData

    private val _changePhoneData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val changePhoneResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> = _changePhoneData

    private val _wechatData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val wechatResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _wechatData

    private val _idCardData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val idCardResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _idCardData

    private val _googleData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val googleResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _googleData

    private val _codeLoginData = MutableLiveData<Resource<BaseResponse<LoginInfoResp>>>()
    val codeLoginResult: LiveData<Resource<BaseResponse<LoginInfoResp>>> =
        _codeLoginData

    /**
     * Unlike the other results, this one never stays at Loading, because bindPhoneByPhoneAuth maps
     * unexpected responses to an error.
     */
    private val _bindPhoneData = MutableLiveData<Resource<BaseResponse<BindPhoneByPhoneAuthResp>>>()
    val bindPhoneResult: LiveData<Resource<BaseResponse<BindPhoneByPhoneAuthResp>>> = _bindPhoneData

    /**
     * Returns the launched Job. A body that fails isSuc() is posted first and then reported with
     * its message and code, so the UI and tracking see the same outcome.
     */
    fun loginWithGoogle(idToken: String, email: String) = viewModelScope.launch {
        _googleData.value = Resource.Loading

        val response = loginRepository.loginWithGoogle(
            idToken,
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
            email
        )
        // A response that is neither an HTTP success nor a Failure posts nothing, leaving the
        // LiveData at Loading.
        if (response is ApiResponse.HttpSuccessResponse) {
            _googleData.value = Resource.Success(response.body)
            if (!response.body.isSuc()) {
                PageTracker.reportLoginFail(LoginSource.Google, response.body.msg(), response.body.code)
            }
        } else if (response is ApiResponse.Failure) {
            _googleData.value = Resource.Error(response.error)
            PageTracker.reportLoginError(LoginSource.Google, response.error?.message)
        }
    }


    fun loginWithPassword(
        username: String,
        password: String,
        extParam: Any? = null,
        client: String? = null,
        areaCode: String? = null
    ) {
        viewModelScope.launch {
            val loading = Resource.Loading
            // extParam is attached to the Loading, Success and Error states alike, so an observer
            // can pair every state with its request; for a tourist login it is the PageOptions.
            loading.setExtParam(extParam)
            _passwordLoginData.value = loading
            when (val response =
                loginRepository.loginWithPassword(username, password, client, areaCode)) {
                is ApiResponse.HttpSuccessResponse -> {
                    if (response.body.isSuc()) {
                        // Tourist accounts carry no visible username
                        val user = response.body.data.user
                        // Only a successful body for a user whose isTourist is exactly true is
                        // changed; a null or false flag leaves the username as returned.
                        if (user != null && user.isTourist == true) {
                            response.body.data.user?.username = ""
                        }
                    } else {
                        // Failures reported here are tagged with the PhoneCode source, the same
                        // tag the Failure branch below uses.
                        PageTracker.reportLoginFail(LoginSource.PhoneCode, response.body.msg(), response.body.code)
                    }
                    val success = Resource.Success(response.body)
                    success.setExtParam(extParam)
                    _passwordLoginData.value = success
                }

                is ApiResponse.Failure -> {
                    val error = Resource.Error(response.error)
                    error.setExtParam(extParam)
                    _passwordLoginData.value = error
                    PageTracker.reportLoginError(LoginSource.PhoneCode, response.error?.message)
                }

                else -> {}
            }
        }
    }


    fun authPhoneNumber(token: String, carrier: String) = viewModelScope.launch {
        _phoneNumAuthData.value = Resource.Loading

        val response = loginRepository.authPhoneNumber(token, carrier)

        if (response is ApiResponse.HttpSuccessResponse) {
            _phoneNumAuthData.value = Resource.Success(response.body)
            if (!response.body.isSuc()) {
                PageTracker.reportLoginFail(LoginSource.PhoneNumAuth, response.body.msg(), response.body.code)
            }
        } else if (response is ApiResponse.Failure) {
            _phoneNumAuthData.value = Resource.Error(response.error)
            PageTracker.reportLoginError(LoginSource.PhoneNumAuth, response.error?.message)
        }

    }

    /**
     * LiveData replays its latest value to new observers, so clearing it stops a re-attached
     * screen from acting again on an old phone-auth result.
     */
    fun resetPhoneNumAuth() {
        _phoneNumAuthData.value = null
    }

    /**
     * Uses one device UUID as both username and password, with client "tourist" and no area code.
     * For example, a uuid "u1" becomes loginWithPassword("u1", "u1", PageOptions(...), "tourist"),
     * and the result arrives on passwordLoginResult.
     */
    fun touristLogin(backstage: Boolean, autoFinishPage: Boolean = false) {
        val uuid = UuidUtils.getUuid()
        loginWithPassword(
            uuid, uuid,
            PageOptions(backstage, autoFinishPage), "tourist"
        )
    }

    /**
     * Plain holder passed as extParam; it is not a data class, so two instances with equal fields
     * are not equal, and observers should read its fields.
     */
    class PageOptions(
        val backstage: Boolean,
        val autoFinishPage: Boolean
    )


    /**
     * The area code may be null and is passed through unchanged in the request body; no tracking
     * is reported for this call.
     */
    fun sendVerificationCode(phone: String, code: String, areaCode: String?) {
        viewModelScope.launch {
            _verificationCodeData.value = Resource.Loading

            val body = VerificationCodeRequest(phone, code, areaCode)
            val response = loginRepository.sendVerificationCode(body)

            if (response is ApiResponse.HttpSuccessResponse) {
                _verificationCodeData.value = Resource.Success(response.body)
            } else if (response is ApiResponse.Failure) {
                _verificationCodeData.value = Resource.Error(response.error)
            }
        }
    }

    /**
     * The code is handed unchanged to the repository; business failures and transport errors are
     * reported under the WeiXin source.
     */
    fun loginWithWechat(code: String) = viewModelScope.launch {
        _wechatData.value = Resource.Loading
        val response = loginRepository.loginWithWechat(code)
        if (response is ApiResponse.HttpSuccessResponse) {
            _wechatData.value = Resource.Success(response.body)
            if (!response.body.isSuc()) {
                PageTracker.reportLoginFail(LoginSource.WeiXin, response.body.msg(), response.body.code)
            }
        } else if (response is ApiResponse.Failure) {
            _wechatData.value = Resource.Error(response.error)
            PageTracker.reportLoginError(LoginSource.WeiXin, response.error?.message)
        }
    }

    fun bindPhoneByPhoneAuth(token: String, carrier: String) {
        viewModelScope.launch {
            _bindPhoneData.value = Resource.Loading
            // The else branch posts an Error with a null cause, so observers of bindPhoneResult
            // must handle a missing error.
            when (val result = loginRepository.bindPhoneByPhoneAuth(token, carrier)) {
                is ApiResponse.HttpSuccessResponse ->
                    _bindPhoneData.value = Resource.Success(result.body)
                is ApiResponse.Failure ->
                    _bindPhoneData.value = Resource.Error(result.error)
                else -> _bindPhoneData.value = Resource.Error(null)
            }
        }
    }

    /**
     * Reports nothing to PageTracker, unlike the other login methods, so failures here are visible
     * only through codeLoginResult.
     */
    fun loginByPhoneCode(phone: String, code: String, areaCode: String?) {
        viewModelScope.launch {
            _codeLoginData.value = Resource.Loading
            val response = loginRepository.loginByPhoneCode(phone, code, areaCode)
            if (response is ApiResponse.HttpSuccessResponse) {
                _codeLoginData.value = Resource.Success(response.body)
            } else if (response is ApiResponse.Failure) {
                _codeLoginData.value = Resource.Error(response.error)
            }
        }
    }

    fun changePhone(phone: String, code: String, token: String, areaCode: String?) {
        viewModelScope.launch {
            _changePhoneData.value = Resource.Loading
            // The user id is read when the coroutine starts, so a change phone request always
            // targets whoever is logged in at that moment.
            val userId = UserManager.getUserId()

            val body = ChangePhoneRequest(phone, code, token, areaCode)
            val response = loginRepository.changePhone(userId, body)

            if (response is ApiResponse.HttpSuccessResponse) {
                _changePhoneData.value = Resource.Success(response.body)
            } else if (response is ApiResponse.Failure) {
                _changePhoneData.value = Resource.Error(response.error)
            }
        }
    }



    /**
     * Posts the server's body unchanged as Success; isSuc() is not checked here, so observers of
     * tokenResult must check it.
     */
    fun requestTokenByUsername(username: String, areaCode: String?) {
        viewModelScope.launch {
            _tokenData.value = Resource.Loading
            val response = loginRepository.requestTokenByUsername(username, areaCode)
            if (response is ApiResponse.HttpSuccessResponse) {
                _tokenData.value = Resource.Success(response.body)
            } else if (response is ApiResponse.Failure) {
                _tokenData.value = Resource.Error(response.error)
            }
        }
    }

    /**
     * Returns the launched Job; success and error are tracked under the CyberIdentity source.
     */
    fun verifyIdCard(idCardAuthData: String, certPwdData: String, bizSeq: String) =
        viewModelScope.launch {
            _idCardData.value = Resource.Loading
            val response = loginRepository.verifyIdCard(idCardAuthData, certPwdData, bizSeq)
            if (response is ApiResponse.HttpSuccessResponse) {
                _idCardData.value = Resource.Success(response.body)
                if (!response.body.isSuc()) {
                    PageTracker.reportLoginFail(LoginSource.CyberIdentity, response.body.msg(), response.body.code)
                }
            } else if (response is ApiResponse.Failure) {
                val error = Resource.Error(response.error)
                // Joins the server error body's message with the exception's message; with a null
                // body and an error reading "timeout", the text is "body:null,error:timeout".
                error.setMessage("body:${(response.body as ErrorResponse?)?.message},error:${response.error?.message}")
                _idCardData.value = error
                PageTracker.reportLoginError(LoginSource.CyberIdentity, response.error?.message)
            }
        }


    companion object {
        // Refreshes the stored token for a logged-in user; failures are only printed
        fun refreshToken() {
            // Does nothing for a logged-out user, so the request is never sent without a session.
            if (!UserManager.isLoggedIn()) return
            // A new scope that no lifecycle owns, so the refresh continues after any screen or
            // ViewModel is gone; nothing can cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // BridgeHost is looked up at call time, and a failed lookup is caught below
                    // like a failed request.
                    val api = Injector.get(BridgeHost::class.java)
                    val response = api.refreshToken()
                    if (response is ApiResponse.HttpSuccessResponse && response.body.isSuc()) {
                        val token = response.body.data.token
                        // A null or blank token is ignored, so the stored token is replaced only
                        // by a usable one.
                        if (!token.isNullOrBlank()) UserManager.saveToken(response.body.data.token)
                    }
                } catch (e: Exception) {
                    // Any exception, including one from the network call, is only printed; the
                    // caller is never told that the refresh failed.
                    e.printStackTrace()
                }
            }
        }
    }
}
