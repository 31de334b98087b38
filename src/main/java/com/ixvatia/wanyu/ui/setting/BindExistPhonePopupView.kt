/*
 * Shows a centered popup with a phone number and three choices: bind a different number, log in
 * with the number and verification code passed in, or cancel. J() gets a LoginViewModel scoped to
 * the host activity, wires the three text views and starts observing loginState. The log-in choice
 * clears account caches and calls login. handleLoginState then toggles the host's loading view
 * when the host is a CommBindActivity. A successful response with data records the login and moves
 * to the main activity. Failures show the server message or a network error string.
 */
package com.ixvatia.wanyu.ui.setting

import ak.Resource
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.manager.AccountManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.login.BindPhoneActivity
import com.ixvatia.wanyu.ui.login.LoginViewModel
import com.ixvatia.wanyu.ui.login.LoginViewModelFactory
import ei.LogUtils
import ni.Logger
import java.util.Locale

@SuppressLint("ViewConstructor")
class BindExistPhonePopupView(
    context: ComponentActivity,
    val cellPhoneNumber: String,
    val verifyCode: String
) :
    CenterPopupView(context) {

    /**
     * Assigned in the init block from the constructor argument. It serves as the
     * ViewModelStoreOwner and is the activity that is finished or used to start other activities.
     */
    private val activity: ComponentActivity
    /**
     * Stays null until J() assigns it, so every use goes through a safe call.
     */
    private var loginViewModel: LoginViewModel? = null
    override fun J() {
        super.J()

        // Scoped to the activity rather than the popup, so any other code in that activity that
        // asks for LoginViewModel gets this same instance and its loginState.
        loginViewModel = ViewModelProvider(activity, LoginViewModelFactory())[LoginViewModel::class.java]

        findViewById<AppCompatTextView>(R.id.tvCellPhoneNumber).text = cellPhoneNumber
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

    private fun goToMainAndDismiss() {
        WYMainActivity.start(activity, true)
        r()
        activity.finish()
    }

    /**
     * A success without data only hides the loading view and leaves the popup open. Server and
     * network messages are shown only when they are not null, not blank and not the text "null" in
     * any letter case. For example, "NULL" is suppressed.
     */
    private fun handleLoginState(state: Resource<BaseResponse<LoginInfoResp>>?) {
        if (state is Resource.Loading) {
            if (activity is CommBindActivity<*>) {
                activity.showLoadingView()
            }
        } else if (state is Resource.Data) {
            if (activity is CommBindActivity<*>) {
                activity.hideLoadingView()
            }
            if (state.isSuccess()) {
                if (state.hasData()) {
                    Logger.log("BindExistPhonePopupView loginUiState scu", "LoginActivity")
                    AccountManager.onLoginSuccess(state.response().data, LoginSource.PhoneCode)
                    goToMainAndDismiss()
                }
            } else {
                Logger.log(
                    "BindExistPhonePopupView loginUiState fail:" + state.response().msg, "LoginActivity"
                )
                val msg = state.response().msg
                if (!msg.isNullOrBlank() && msg.lowercase(Locale.ROOT) != "null") {
                    LogUtils.show(msg)
                }
            }
        } else if (state is Resource.Error) {
            Logger.log("BindExistPhonePopupView loginUiState error", "LoginActivity")
            if (activity is CommBindActivity<*>) {
                activity.hideLoadingView()
            }
            val errMsg = StringUtils.getString(com.ixvatia.common.R.string.network_err_msg)
            if (!errMsg.isNullOrBlank() && errMsg.lowercase(Locale.ROOT) != "null") {
                LogUtils.show(errMsg)
            }
        }

    }


    private fun observeLoginState() {
        // The popup itself is the lifecycle owner here, so observation follows the popup's
        // lifecycle rather than the activity's.
        loginViewModel?.loginState?.observe(this) {
            handleLoginState(it)
        }
    }

    /**
     * BindPhoneActivity is started from the host before the host finishes.
     */
    private fun onBindOtherPhoneClick(view: View?) {
        r()
        startBindPhoneActivity()
        activity.finish()
    }

    private fun onLoginCellPhoneClick(view: View?) {
        // Cached account data is cleared before the request is made. The outcome arrives only
        // through the loginState observer.
        AccountManager.clearCaches()
        loginViewModel?.login(cellPhoneNumber, verifyCode)
    }

    private fun onCancelClick(view: View?) {
        r()
        activity.finish()
    }

    fun startBindPhoneActivity() {
        val intent = Intent(activity, BindPhoneActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Runs when the popup is constructed and assigns the activity used by J() and the click
     * handlers.
     */
    init {
        this.activity = context
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_bind_exist_phone_popup
    }

    override fun k() {
        super.k()
        KeyboardUtils.j(activity)
    }
}
