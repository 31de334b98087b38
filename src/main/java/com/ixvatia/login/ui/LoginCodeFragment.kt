/*
 * Runs the login step of the verification-code screen: once a full code is entered it asks the
 * view model to log in, then reacts to the result. Each result from passwordLoginResult toggles
 * the host's loading view and either passes the response data to the host or shows an error and
 * clears the code. Each outcome is also reported to TrackerManager and PageTracker. Everything
 * depends on CodeFragment.loadData having run first, because that call creates loginViewModel and
 * reads phone and areaCode.
 */
package com.ixvatia.login.ui

import android.content.Context

import com.ixvatia.login.ui.base.CodeFragment

import resource.Resource

import report.LoginResult
import report.PageTracker

import timber.log.Timber

import tracker.TrackerManager
import tracker.*
import resource.*

import trackevent.TrackEvents.Login.LoginEvent

class LoginCodeFragment : CodeFragment() {

    override fun loadData() {
        // Must come before the observer below: the parent assigns the lateinit loginViewModel
        // here, and reading it earlier would throw UninitializedPropertyAccessException.
        super.loadData()
        // Create the observer which updates the UI.
        loginViewModel.passwordLoginResult.observe(
            viewLifecycleOwner
        ) { loginUiState ->
            when (loginUiState) {
                is Resource.Loading -> {
                    uiStateListener?.showLoading(null)
                }

                is Resource.Success -> {
                    uiStateListener?.hideLoading()
                    // A Success resource can still hold a rejected login, so isSuccessful() picks
                    // between the success branch and the failure branch.
                    if (loginUiState.isSuccessful()) {
                        Timber.d("LoginCodeFragment loginUiState scu")

                        TrackerManager.session("com.ixvatia.wenxiaobai.login")
                            ?.track(
                                LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventId,
                                LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventName
                            )

                        // The host activity, attached in CodeFragment.onAttach, receives the
                        // response data and decides where to go next.
                        fragmentChangeListener?.onLoginSuccess(loginUiState.response().data)

                        PageTracker.reportLogin(
                            LoginResult.Success,
                            loginUiState.response().code.toString(),
                            loginUiState.response().msg
                        )
                    } else {
                        // These defaults stay only when response() yields null; otherwise they
                        // take the response's code and msg, and they feed only the PageTracker
                        // report below.
                        var errorCode = -999
                        var errorMsg = ""
                        loginUiState.response()?.let {
                            errorCode = it.code
                            errorMsg = it.msg
                        }
                        Timber.d("LoginCodeFragment loginUiState fail:${loginUiState.response().msg}")
                        // The tracker error uses the resource's own errorCode() and errorMsg(),
                        // unlike the PageTracker report, which uses the values copied above.
                        TrackerManager.session("com.ixvatia.wenxiaobai.login")
                            ?.track(
                                LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventId,
                                LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventName
                            )
                            ?.reportError(loginUiState.errorCode(), loginUiState.errorMsg())

                        // Shows the message and empties the code boxes so the user can type a new
                        // code.
                        handleCodeErr(loginUiState.errorMsg(), loginUiState.errorCode())
                        PageTracker.reportLogin(LoginResult.FailureNet, errorCode.toString(), errorMsg)
                    }
                }

                is Resource.Error -> {
                    Timber.d("LoginCodeFragment loginUiState error")
                    uiStateListener?.hideLoading()

                    // A thrown or failed request has no response body, so the PageTracker report
                    // gets an empty code and the error info as text.
                    handleCodeErr(loginUiState.errorMessage(), loginUiState.errorCode())
                    PageTracker.reportLogin(
                        LoginResult.FailureNet,
                        "",
                        loginUiState.errorInfo().toString()
                    )

                    // The tracker gets a fixed code of -999 here, with the throwable's message
                    // when there is one.
                    TrackerManager.session("com.ixvatia.wenxiaobai.login")
                        ?.track(
                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventId,
                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.eventName
                        )
                        ?.reportError(-999, loginUiState.throwable()?.message)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // super.onAttach runs first because it throws if the host lacks the listener interfaces;
        // the input-code page event is then recorded on every attach.
        TrackerManager.session("com.ixvatia.wenxiaobai.login")
            ?.track(
                LoginEvent.LOGIN_PHONE_INPUT_CODE.eventId,
                LoginEvent.LOGIN_PHONE_INPUT_CODE.eventName
            )
    }

    override fun onCodeChanged(code6End: Boolean, code: String) {
        // Edits before all six digits are in are ignored; only a complete code starts a login.
        if (code6End) {
            Timber.d("LoginCodeFragment code6Changed code6End")
            // With no phone in the arguments, no request is sent and no request event is tracked.
            phone?.let {
                Timber.d("LoginCodeFragment loginViewModel login")
                TrackerManager.session("com.ixvatia.wenxiaobai.login")
                    ?.track(
                        LoginEvent.LOGIN_CREATE_SESSION_REQUEST.eventId,
                        LoginEvent.LOGIN_CREATE_SESSION_REQUEST.eventName
                    )
                // The entered code goes in as the password argument, together with the area code
                // read from the arguments.
                loginViewModel.loginWithPassword(it, code, areaCode = areaCode)
            }
        }
    }
}
