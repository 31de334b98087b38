/*
 * Centered popup built around a phone number and a verification code. It offers cancel, bind
 * another number, or log in with those values. It obtains LoginViewModel from the host activity,
 * calls loginWithPassword and observes passwordLoginResult, and toggles the activity's loading
 * view when the host is a CommBindActivity. A successful login passes the data to LoginManager and
 * goes home, while failures are only logged and marked handled. The two optional callbacks can
 * replace the default cancel and bind-other behaviour by returning true.
 */
package com.ixvatia.login.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.login.R
import login.LoginManager
import com.ixvatia.login.ui.base.FragmentChangeListener
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import com.ixvatia.wanyu.data.login.LoginSource
import logging.AppLogger
import navigation.LoginNavigator
import resource.Resource
import resource.*

@SuppressLint("ViewConstructor")
class BindExistPhonePopupView(
    context: ComponentActivity,
    private val cellPhoneNumber: String,
    private val verifyCode: String,
    private val areaCode: String? = null,
    private val onCancelCallback: (() -> Boolean)? = null,
    private val onBindOtherPhoneCallback: (() -> Boolean)? = null
) : CenterPopupView(context) {
    private val activity = context
    var viewModel: LoginViewModel? = null

    override fun getImplLayoutId(): Int {
        return R.layout.view_bind_exist_phone_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Scoped to the activity, so this is the same LoginViewModel instance any other requester
        // in that activity receives.
        viewModel = ViewModelProvider(activity, LoginViewModelFactory()).get(LoginViewModel::class.java)

        val tvCellPhoneNumber = findViewById<AppCompatTextView>(R.id.tvCellPhoneNumber)

        findViewById<AppCompatTextView>(R.id.tvBindOtherCellPhone).setOnClickListener {
            onBindOtherPhoneClick(it)
        }
        findViewById<AppCompatTextView>(R.id.tvLoginCellPhone).setOnClickListener {
            onLoginCellPhoneClick(it)
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        observeLoginState()
    }

    override fun beforeShow() {
        super.beforeShow()
        // Hides the soft keyboard each time before the popup is shown.
        KeyboardUtils.hideSoftInput(activity)
    }

    private fun observeLoginState() {
        // The popup itself is the lifecycle owner of this observer.
        viewModel?.passwordLoginResult?.observe(this) {
            when (it) {
                //接口调用中
                is Resource.Loading -> {
                    if (activity is CommBindActivity<*>) {
                        activity.showLoadingView()
                    }
                }
                //接口调用失败
                is Resource.Error -> {
                    AppLogger.log("BindExistPhonePopupView loginUiState error", "LoginActivity")
                    if (activity is CommBindActivity<*>) {
                        activity.hideLoadingView()
                    }
                    it.markHandled()
                }
                //接口调用成功
                is Resource.Success -> {
                    if (activity is CommBindActivity<*>) {
                        activity.hideLoadingView()
                    }
                    if (it.isSuccess()) {
                        AppLogger.log("BindExistPhonePopupView loginUiState scu", "LoginActivity")
                        LoginManager.onLoginSuccess(it.response().data, LoginSource.PhoneCode)
                        setLoggedInAndDismiss()
                    } else {
                        AppLogger.log("BindExistPhonePopupView loginUiState fail:" + it.response().msg, "LoginActivity")
                        it.markHandled()
                    }
                }
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
        // dismiss always runs first. The activity is then finished unless a callback exists and
        // returns true.
        if (onCancelCallback?.invoke() == true) {
            return
        }
        activity.finish()
    }

    private fun onBindOtherPhoneClick(view: View) {
        dismiss()
        if (onBindOtherPhoneCallback?.invoke() == true) {
            return
        }

        (activity as? FragmentChangeListener)?.let {
            it.showBindFragment(true)
        }
    }

    private fun onLoginCellPhoneClick(view: View) {
        // The stored token is cleared before the request, and the verification code is passed as
        // the second argument of loginWithPassword.
        LoginManager.clearToken()
        viewModel?.loginWithPassword(cellPhoneNumber, verifyCode, areaCode = areaCode)
    }

    private fun setLoggedInAndDismiss() {
        LoginNavigator.goHome(true)
        dismiss()
    }

}
