/*
 * Runs the login step of the verification-code screen. Once six digits are entered, it asks the
 * view model to log in with the phone and code. It also observes the login state to toggle loading
 * and pass success to the host. On failure it restarts the countdown, and it reports each outcome
 * to analytics.
 */
package com.ixvatia.wanyu.ui.login

import resource.Resource
import com.ixvatia.wanyu.analytics.api.AnalyticsReporter
import com.ixvatia.wanyu.analytics.api.AnalyticsResult
import com.ixvatia.wanyu.ui.login.base.CodeFragment
import logging.Logger

/**
 * 登录验证码
 */
class LoginCodeFragment : CodeFragment() {
    override fun loadData() {
        super.loadData()
        // Observing with viewLifecycleOwner ends the subscription when the fragment's view is
        // destroyed.
        val liveData = loginViewModel.getLoginUiState()
        liveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    uiStateChangeListener?.showLoading(null)
                }

                is Resource.Data -> {
                    uiStateChangeListener?.hideLoading()
                    if (result.isSuccess) {
                        // A successful result is assumed to carry a response with non-null data;
                        // otherwise a !! here throws.
                        val response = result.response()!!
                        Logger.log("LoginCodeFragment loginUiState scu", "LoginActivity")
                        fragmentChangeListener?.onLoginSuccess(response.data!!)
                        AnalyticsReporter.reportLoginResult(AnalyticsResult.Success, response.code.toString(), response.msg)
                    } else {
                        // Fallbacks for a failed result without a response: analytics then
                        // receives code -999 and an empty message.
                        var code = -999
                        var msg = ""
                        result.response()?.let {
                            code = it.code
                            msg = it.msg
                        }
                        Logger.log("LoginCodeFragment loginUiState fail:${result.response()?.msg}", "LoginActivity")
                        showError(msg)
                        AnalyticsReporter.reportLoginResult(AnalyticsResult.FailureNet, code.toString(), msg)
                    }
                }

                is Resource.Error -> {
                    Logger.log("LoginCodeFragment loginUiState error", "LoginActivity")
                    uiStateChangeListener?.hideLoading()
                    val msg = getString(com.ixvatia.common.R.string.network_err_msg)
                    showError(msg)
                    AnalyticsReporter.reportLoginResult(AnalyticsResult.FailureNet, "", result.exception().toString())
                }

                else -> {}
            }

        }
    }

    override fun onCodeEntered(code6End: Boolean, code: String) {
        if (code6End) {
            Logger.log("LoginCodeFragment code6Changed code6End", "LoginActivity")
            // Login is requested only when a number came from the arguments; a null phone skips it
            // without notice.
            phone?.let {
                Logger.log("LoginCodeFragment loginViewModel login", "LoginActivity")
                loginViewModel.login(it, code)
            }
        }
    }
}
