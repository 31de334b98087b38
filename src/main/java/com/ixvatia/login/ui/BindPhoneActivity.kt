/*
 * Hosts the phone-binding flow, swapping BindPhoneFragment and BindCodeFragment in a single
 * container. Intent extras decide whether a back or skip button appears, whether a successful
 * binding goes home, and which login scene is reported. On success it saves the user info, reports
 * events, sets result 1003 and finishes. Skipping goes home and reports the same scene event.
 */
package com.ixvatia.login.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.didi.drouter.annotation.Router
import com.ixvatia.login.R
import com.ixvatia.login.ui.base.PhoneActivity
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import ext.dpToPx
import ext.expandTouchArea
import ext.visibleOrGone
import navigation.LoginNavigator
import tracking.EventTracker

@Router(path = "login/bind_phone")
class BindPhoneActivity : PhoneActivity() {
    /**
     * The last bind fragment shown. showBindFragment reuses it unless a new one is requested.
     */
    private var bindFragment: BindPhoneFragment? = null
    private var autoGoHome = false
    private var loginScene: String? = null // 登录场景，绑定完成或跳过时上报

    override fun initData() {
        super.initData()
        val showBackButton = this.intent?.getBooleanExtra("key_show_back_bt", true) ?: true
        autoGoHome = this.intent?.getBooleanExtra("key_auto_go_home", false) ?: false
        loginScene = intent?.getStringExtra("key_login_scene")
        // The back button shows by default. The skip button appears only when the back button is
        // hidden and the bind-entry flag is on.
        binding.back.visibleOrGone(showBackButton)
        // 不显示返回按钮时，显示右上角跳过按钮
        if (!showBackButton && FeatureManager.isBindEntryEnabled()) {
            binding.rightText.apply {
                visibility = View.VISIBLE
                val padding = dpToPx(15)
                expandTouchArea(padding, padding)
                setOnClickListener {
                    // 防重复点击
                    val lastClickTime = getTag(com.ixvatia.base.R.id.id_tag_click)
                    // The last click time is kept as a view tag, and a click counts only if more
                    // than 600 ms have passed. For example, a second tap 400 ms after the first is
                    // ignored.
                    if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600) {
                        setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                        LoginNavigator.goHome()
                        // 跳过绑定，上报事件
                        loginScene?.let { scene ->
                            EventTracker.event("full_login_process")
                                .value(scene)
                        }
                    }
                }
            }
        }
    }

    override fun onBindSuccess(data: Any) {
        // Any other payload only skips saving; the events, result and finish still happen.
        val res: LoginInfoResp? = data as? LoginInfoResp
        if (res != null) {
            UserManager.saveUserInfo(res)
        }
        val eventTracker = EventTracker.event("account_bind_scu_event")
        eventTracker.value(LoginSource.PhoneCode.type)
        if (autoGoHome) {
            LoginNavigator.goHome()
        }
        loginScene?.let { scene ->
            EventTracker.event("full_login_process")
                .value(scene)
        }
        setResult(1003)
        finish()
    }

    override fun isBindFragmentShowing(): Boolean {
        return bindFragment?.isVisible == true
    }

    override fun onFragmentDetached() {
    }

    override fun showBindFragment(useNewFragment: Boolean) {
        // A new fragment is created when asked for or when none exists yet; otherwise the stored
        // one is reused.
        val fragment = if (useNewFragment || this.bindFragment == null) {
            BindPhoneFragment()
        } else this.bindFragment!!
        this.bindFragment = fragment // 记录
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun showBindCodeFragment(phone: String, countryCode: String) {
        // A fresh code fragment is created every time, with the phone and area code passed under
        // the keys phone and area_code.
        val fragment = BindCodeFragment()
        fragment.arguments = Bundle().apply {
            putString("phone", phone)
            putString("area_code", countryCode)
        }
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }
}
