package com.ixvatia.wanyu.ui.login.threeparty

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import login.LoginManager
import resource.Resource
import toast.ToastHelper

/**
 * The login page's sign-in actions: the phone-code page, one-key (carrier token) and the
 * third-party accounts. [onLoginSuccess] hears the source once the account is stored.
 */
class ThirdPartyLoginHelper(private val onLoginSuccess: (LoginSource) -> Unit) {

    private var activity: ComponentActivity? = null
    private var viewModel: LoginViewModel? = null

    fun bind(activity: ComponentActivity, viewModel: LoginViewModel) {
        this.activity = activity
        this.viewModel = viewModel
        viewModel.phoneNumAuthResult.observe(activity) { onResult(it, LoginSource.PhoneNumAuth) }
        viewModel.wechatResult.observe(activity) { onResult(it, LoginSource.WeiXin) }
        viewModel.googleResult.observe(activity) { onResult(it, LoginSource.Google) }
    }

    private fun onResult(result: Resource<BaseResponse<LoginInfoResp>>?, source: LoginSource) {
        when (result) {
            is Resource.Success -> if (result.isSuccess) {
                LoginManager.onLoginSuccess(result.response.data, source)
                onLoginSuccess(source)
            } else {
                result.showFailTip()
            }
            is Resource.Error -> result.showErrorTip()
            else -> {}
        }
    }

    /** Phone code opens the phone login page; the third-party accounts need their apps' sign-in, not offered here. */
    fun login(source: LoginSource) {
        val context = activity ?: return
        when (source) {
            LoginSource.PhoneCode -> context.startActivity(
                Intent().setClassName(context, "com.ixvatia.login.ui.LoginActivity")
                    .putExtra("key_show_back_bt", true)
                    .putExtra("key_auto_go_home", true)
            )
            else -> ToastHelper.instance.showToast(context.getString(com.ixvatia.wanyu.R.string.login_source_unavailable))
        }
    }

    /** Binding a phone opens the bind page of the account settings. */
    fun bindPhone(context: Context) {
        context.startActivity(Intent().setClassName(context, "com.ixvatia.login.ui.BindPhoneActivity"))
    }

    /** A carrier token from the one-key login signs in (or up) with the SIM's number. */
    fun loginWithToken(token: String, loginType: String) {
        viewModel?.authPhoneNumber(token, loginType)
    }

    fun loginWithPhoneToken(token: String, loginType: String) = loginWithToken(token, loginType)
}
