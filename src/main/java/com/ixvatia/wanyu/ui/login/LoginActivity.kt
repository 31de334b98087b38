/*
 * Hosts the login flow: a phone-entry fragment first, then a code fragment once a number is
 * submitted, both swapped into one container. The companion builds launch intents with back-button
 * and auto-go-home flags, which initViews reads back. On success the response is saved to
 * AccountManager and the keyboard is hidden. AgreementActivity is opened if requested, and the
 * activity finishes with result 1004 and no exit animation.
 */
package com.ixvatia.wanyu.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.common.extfun.visibleGone
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.manager.AccountManager
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.wanyu.ui.login.base.PhoneActivity
import com.ixvatia.wanyu.ui.login.base.PhoneFragment

/**
 * 登录入口页
 */
class LoginActivity : PhoneActivity() {

    companion object LoginLauncher {
        const val KEY_SHOW_BACK_BT = "key_show_back_bt"
        const val KEY_AUTO_GO_HOME = "key_auto_go_home"
        fun createIntent(context: Context) = Intent(context, LoginActivity::class.java)

        /**
         * With no arguments, callers get a back button and no follow-up screen after login.
         */
        fun start(context: Context, showBackButton: Boolean = true, autoGoHome: Boolean = false) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra(KEY_SHOW_BACK_BT, showBackButton)
                putExtra(KEY_AUTO_GO_HOME, autoGoHome)
            }
            context.startActivity(intent)
        }
    }

    private var currentFragment: PhoneFragment? = null
    private var autoGoHome: Boolean? = false // 成功后跳转

    override fun showPhoneFragment() {
        // Reusing the cached instance lets isFragmentVisible check the same fragment that back
        // navigation restores.
        val fragment = currentFragment ?: PhoneFragment()
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment).commit()
    }

    override fun showCodeFragment(phone: String) {
        // A new code fragment is built each time; it reads the number from its arguments under
        // PHONE_KEY.
        val fragment = LoginCodeFragment()

        // 传递号码参数
        val args = Bundle()
        args.putString(PHONE_KEY, phone)
        fragment.arguments = args

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment).commit()
    }

    override fun onPhoneFragmentDismissed() {

    }

    override fun isFragmentVisible(): Boolean {
        return currentFragment?.isVisible == true
    }

    override fun onLoginSuccess(data: Any) {
        // Assumes the payload is a LoginInfoResp; any other type makes this cast throw.
        val loginInfoResp = data as LoginInfoResp
        AccountManager.saveLoginInfo(loginInfoResp, LoginSource.PhoneCode)
        KeyboardUtils.hideSoftInput(viewBinding.root)
        if (autoGoHome == true) {
            AgreementActivity.start(this)
        }
        setResult(1004)
        finish()
        overridePendingTransition(0, 0)
    }


    override fun initViews() {
        super.initViews()
        val showBackButton = intent.getBooleanExtra(KEY_SHOW_BACK_BT, true)
        // Intents from createIntent lack this extra, so they fall back to false.
        autoGoHome = intent.getBooleanExtra(KEY_AUTO_GO_HOME, false)
        viewBinding.back.visibleGone(showBackButton)
    }
}
