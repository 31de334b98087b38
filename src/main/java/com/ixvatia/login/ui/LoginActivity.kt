/*
 * Hosts phone-number login. A PhoneFragment collects the number, showCodeFragment swaps in
 * LoginCodeFragment with the number and area code, and onVerified completes the login. Intent
 * extras decide whether the back button is visible and whether a successful login also navigates
 * home. A tracking node is recorded before the activity is created.
 */
package com.ixvatia.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import tracking.EventTracker
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.login.R
import login.LoginManager
import com.ixvatia.login.ui.base.PhoneActivity
import com.ixvatia.login.ui.base.PhoneFragment
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import trackevent.TrackEvents
import navigation.LoginNavigator
import tracker.TrackerManager
import tracker.*
import views.setVisible

class LoginActivity : PhoneActivity() {
    companion object {
        /**
         * Keys read in initData; createIntent sets neither, so initData's defaults apply.
         */
        const val EXTRA_SHOW_BACK_BT = "key_show_back_bt"
        const val EXTRA_AUTO_GO_HOME = "key_auto_go_home"

        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        /**
         * Defaults match those in initData: the back button is shown and there is no navigation
         * home.
         */
        fun start(
            context: Context,
            showBackBt: Boolean = true,
            autoGoHome: Boolean = false,
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_SHOW_BACK_BT, showBackBt)
            intent.putExtra(EXTRA_AUTO_GO_HOME, autoGoHome)
            context.startActivity(intent)
        }
    }

    private var phoneFragment: PhoneFragment? = null
    private var autoGoHome: Boolean? = false

    override fun initData() {
        super.initData()
        val showBackBt = intent.getBooleanExtra(EXTRA_SHOW_BACK_BT, true)
        autoGoHome = intent.getBooleanExtra(EXTRA_AUTO_GO_HOME, false)
        binding.back.setVisible(showBackBt)
    }

    override fun showFragment(useNewFragment: Boolean) {
        // Keeps the same PhoneFragment across calls unless useNewFragment asks for a new one.
        val cur = phoneFragment?.takeIf { !useNewFragment } ?: PhoneFragment()
        phoneFragment = cur
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_view, cur).commit()
    }

    override fun clearFragment() {
    }

    override fun isFragmentVisible(): Boolean = phoneFragment?.isVisible == true

    override fun onCreate(savedInstanceState: Bundle?) {
        // 埋个点 Event: LOGIN_PHONE_REQUEST - 手机号登录请求
        TrackerManager
            .getByChain("com.ixvatia.wenxiaobai.login")
            ?.let { chain ->
                val event = TrackEvents.Login.LoginEvent.LOGIN_PHONE_REQUEST
                chain.addActivateTraceNode(event.code, event.desc)
            }
        super.onCreate(savedInstanceState)
    }

    override fun showCodeFragment(
        phone: String,
        countryCode: String,
    ) {
        val fragment = LoginCodeFragment()
        val bundle = Bundle()
        bundle.putString("phone", phone)
        bundle.putString("area_code", countryCode)

        fragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun onVerified(data: Any) {
        // Throws ClassCastException if data is not a LoginInfoResp.
        val resp = data as LoginInfoResp
        LoginManager.onLoginSuccess(resp, LoginSource.PhoneCode)
        KeyboardUtils.hideSoftInput(binding.root)
        // Only happens when the launch extra asked for it; by default the activity just returns
        // its result.
        if (autoGoHome == true) LoginNavigator.navigateHome()
        EventTracker.track("phone_login_event").send(LoginSource.PhoneCode.type)
        // Result 1004 is returned after a successful login, and the activity then closes with no
        // transition animation.
        this.setResult(1004)
        this.finish()
        this.overridePendingTransition(0, 0)
    }
}
