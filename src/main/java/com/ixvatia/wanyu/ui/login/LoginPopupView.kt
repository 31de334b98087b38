/*
 * A bottom-sheet login popup that offers Google, WeChat, CyberIdentity and phone login and lets a
 * login start only while the agreement checkbox is ticked. getImplLayoutId picks the layout and
 * sets useNewLayout, and onCreate reads that flag to choose which view IDs to bind, so the layout
 * must be chosen before onCreate runs. Each button's listener drops repeat taps, checks the
 * agreement and passes a LoginSource to the shared ThirdPartyLoginHelper. That helper reports
 * success through loginSourceCallback. show() starts a tracing span, and the span gets a complete
 * or cancel event later.
 */
package com.ixvatia.wanyu.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import com.ixvatia.model.Page
import com.ixvatia.utils.CallbackProxyFactory
import com.ixvatia.view.pop.BottomPopView
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.init.AuthType
import com.ixvatia.wanyu.init.LoginManager
import com.ixvatia.wanyu.init.PhoneNumAuthCallback
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.main.MainActivity
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginChecker
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginHelper
import com.ixvatia.wanyu.web.WebActivity
import eventbus.EventTracker
import java.lang.reflect.Proxy
import java.util.Locale
import logging.AppLogger
import loginscene.LoginScene
import loginscene.LoginState
import navigation.AppNavigator
import org.json.JSONObject
import tracking.PageTracker
import toast.ToastHelper
import ext.ViewUtils
import traceevents.TraceEvents
import tracker.TrackerManager
import uikit.LinkClickListener
import uikit.LinkTextUtils

/**
 * 自定义对话框
 */
@SuppressLint("ViewConstructor")
class LoginPopupView(
    private val context: ComponentActivity,
    private val autoGoHome: Boolean = true,
    val loginScene: LoginScene?
) : BottomPopView(context) {
    /**
     * Set in onCreate before setupLoginButtons, which binds it to the login helper.
     */
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Written by getImplLayoutId and read in onCreate to decide which view IDs exist in the
     * inflated layout.
     */
    private var useNewLayout = false

    /**
     * Created in setupLoginButtons; the click listeners and the phone-auth callback reach it with
     * safe calls, so a null helper just skips the login.
     */
    private var threePartyLogin: ThirdPartyLoginHelper? = null

    private var agreementCheckBox: CheckBox? = null
    private var agreementText: TextView? = null

    /**
     * These stay null when the chosen layout lacks them; the old layout never assigns the Google
     * fields, so calls made on them are skipped.
     */
    private var googleLoginButton: View? = null
    private var googleLoginText: View? = null
    private var phoneOrWechatButton: View? = null
    private var cyberIdentityButton: View? = null
    private var cyberIdentityLoginButton: View? = null
    private var phoneCodeButton: View? = null

    /**
     * Lets the nested listener and callback classes reach the host activity.
     */
    val contextActivity: ComponentActivity
        get() = context

    /** 登录成功后回调 */
    private val loginSourceCallback = object : (LoginSource) -> Unit {
        // Receives the source of a completed login from ThirdPartyLoginHelper.
        override fun invoke(it: LoginSource) {
            // 结束登录流程跟踪并埋点
            TrackerManager.currentSpan("com.ixvatia.wenxiaobai.login")?.let { span ->
                val completeEvent = TraceEvents.Login.LoginEvent.LOGIN_COMPLETE
                span.logEvent(completeEvent.code(), completeEvent.label())?.end()
            }

            // When this source still needs setup and LoginState is not ready, the app is
            // relaunched with the scene name, LoginManager is released and every activity except
            // the newest is finished. Otherwise the popup closes, may open the main screen, and
            // the full login event is posted with the scene name or an empty string.
            if (ThirdPartyLoginChecker.requiresSetup(it) && !LoginState.isReady()) {
                AppNavigator.relaunch(contextActivity, false, true, loginScene?.name)
                LoginManager.release()
                contextActivity.finish()
                ActivityUtils.finishAllActivitiesExceptNewest()
            } else {
                closeAndOpenMain()
                EventTracker.get("full_login_process").post(loginScene?.name ?: "")
            }
        }
    }

    /**
     * Passed to LoginManager.startPhoneAuth by PhoneLoginClickListener.
     */
    private val authCallback = LoginAuthCallbackProxy(this)

    override fun onCreate() {
        super.onCreate()

        // 初始化ViewModel
        loginViewModel = ViewModelProvider(context, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        agreementCheckBox = findViewById(R.id.cbLoginPopupViewAgreement)
        agreementText = findViewById(R.id.tvLoginPopupViewAgreement)

        // 初始化新旧版布局的控件
        if (useNewLayout) {
            googleLoginButton = findViewById(R.id.btLoginPopupViewGoogle)
            googleLoginText = findViewById(R.id.tvGoogleLogin)
            // In the new layout this ID is the WeChat entry, while the old layout binds the same
            // ID as phoneCodeButton.
            phoneOrWechatButton = findViewById(R.id.btLoginPopupPhone) // 复用 - 新版中用于微信登录
            cyberIdentityButton = findViewById(R.id.btLoginPopupViewCyberIdeIdentity)
            cyberIdentityLoginButton = findViewById(R.id.cyberIdeIdentity_login)
            phoneCodeButton = findViewById(R.id.btLoginPopupViewPhone)
        } else {
            cyberIdentityButton = findViewById(R.id.llCyberIdentity)
            phoneCodeButton = findViewById(R.id.btLoginPopupPhone)
            phoneOrWechatButton = findViewById(R.id.llWechat)
        }


        // The checkbox starts from the stored acceptance state and gets a larger touch area.
        agreementCheckBox?.apply {
            isChecked = LoginHelper.isAgreementAccepted()
            ViewUtils.expandTouchArea(this)
        }

        agreementText?.let { tv ->
            LinkTextUtils.setClickableText(
                tv,
                R.string.login_agreement_title,
                ColorUtils.getColor(com.ixvatia.common.R.color.color_black_normal),
                object : LinkClickListener {
                    // Position 0 opens the user agreement and 1 the privacy policy; any other
                    // position does nothing.
                    override fun onLinkClick(text: String, position: Int) {
                        openAgreementLink(position)
                    }
                }
            )
        }

        // Must follow the findViewById calls because it toggles visibility on those views.
        setupLoginButtons()

        // 监听游客模式登录成功并关闭弹窗
        EventTracker.get("login_scu_event", Pair::class.java).observe(this) {
            // Only a pair of two Ints counts. For example (Tourist.type, X) with X not the tourist
            // type dismisses a showing popup, and (Tourist.type, Tourist.type) does nothing.
            if (it.first is Int && it.second is Int) {
                val before = it.first    // 登录前的状态
                val after  = it.second   // 登录后的状态
                if (before == LoginSource.Tourist.type && after != LoginSource.Tourist.type) {
                    AppLogger.log("LoginHelper 游客模式登录成功", "LoginActivity")
                    if (isShow) {
                        AppLogger.log("LoginHelper 游客模式登录成功 关闭对话框", "LoginActivity")
                        dismiss()
                    }
                }
            }
        }

        // The elvis return is only evaluated when the receiver is non-null, so a null button skips
        // this binding and onCreate goes on to the next one.
        googleLoginButton?.setOnClickListener(GoogleLoginClickListener(googleLoginButton ?: return, this))

        // 微信登录按钮（新旧版布局中ID不同）
        phoneOrWechatButton?.setOnClickListener(WeChatLoginClickListener(phoneOrWechatButton ?: return, this))

        // Cyber Identity 按钮
        cyberIdentityButton?.setOnClickListener(CyberIdentityClickListener(cyberIdentityButton ?: return, this))

        // 手机登录按钮
        phoneCodeButton?.setOnClickListener(PhoneLoginClickListener(phoneCodeButton ?: return, this))
    }

    /**
     * If the login span is still current when the popup is destroyed, it gets a cancel event and
     * is ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        TrackerManager.currentSpan("com.ixvatia.wenxiaobai.login")?.let { span ->
            val cancelEvent = TraceEvents.Login.LoginEvent.LOGIN_CANCEL
            span.logEvent(cancelEvent.code(), cancelEvent.label())?.end()
        }
    }

    /**
     * Opens the tracing span with an init event that tags the page as the login sheet, before the
     * popup is shown.
     */
    override fun show(): BasePopupView {
        PageTracker.enterPage(Page.main)
        TrackerManager.startSpan("com.ixvatia.wenxiaobai.login")?.let { span ->
            val initEvent = TraceEvents.Login.LoginEvent.INIT_PAGE
            span.addEvent(initEvent.code(), initEvent.label(), mapOf("page" to "loginSheet"))
        }

        return super.show()
    }

    /**
     * dismiss() also releases LoginManager through the override below; MainActivity opens only
     * when autoGoHome is set.
     */
    private fun closeAndOpenMain() {
        dismiss()
        if (autoGoHome) {
            MainActivity.launch(context, true)
        }
    }

    private fun setupLoginButtons() {
        // LoginManager is prepared before the helper is created and bound to the activity and
        // ViewModel.
        LoginManager.prepare(context)
        val loginHelper = ThirdPartyLoginHelper(loginSourceCallback)
        loginHelper.bind(context, loginViewModel)
        threePartyLogin = loginHelper

        // Google 登录模式下显示 Google 登录，隐藏微信登录
        if (App.AppSessionState.useGoogleLogin()) {
            googleLoginButton?.let { ViewUtils.visible(it) }
            googleLoginText?.let { ViewUtils.visible(it) }
            // invisible keeps the WeChat slot's space in the layout, unlike gone. The
            // CyberIdentity buttons are left untouched in Google mode.
            phoneOrWechatButton?.let { ViewUtils.invisible(it) }
        } else {
            googleLoginButton?.let { ViewUtils.gone(it) }
            googleLoginText?.let { ViewUtils.gone(it) }
            phoneOrWechatButton?.let { ViewUtils.visible(it) }
            cyberIdentityButton?.let { ViewUtils.visible(it) }
            cyberIdentityLoginButton?.let { ViewUtils.visible(it) }
        }
    }

    private fun isAgreementChecked(): Boolean {
        // A missing checkbox counts as unchecked.
        val isChecked = agreementCheckBox?.isChecked == true
        if (!isChecked) {
            val hint = StringUtils.getString(R.string.agree_agreement_bottom_hint)
            // The hint toast is skipped when the string is blank or reads "null" in any letter
            // case.
            if (!hint.isNullOrBlank() && hint.toString().lowercase(Locale.ROOT) != "null") {
                ToastHelper.show(hint)
            }
        }
        return isChecked
    }

    private fun openAgreementLink(position: Int) {
        when (position) {
            0 -> WebActivity.start(FeatureManager.userAgreementUrl(), context)
            1 -> WebActivity.start(FeatureManager.privacyPolicyUrl(), context)
        }
    }

    override fun getImplLayoutId(): Int {
        // Side effect: useNewLayout becomes true when the full layout is enabled or Google login
        // is used.
        useNewLayout = LoginHelper.isFullLayoutEnabled() || App.AppSessionState.useGoogleLogin()
        return if (useNewLayout)
            R.layout.view_login_popup
        else R.layout.view_login_popup_new
    }

    override fun dismiss() {
        // Every dismissal releases LoginManager, including those from closeAndOpenMain and the
        // tourist-login observer.
        super.dismiss()
        LoginManager.release()
    }

    class GoogleLoginClickListener(
        private val target: View,
        private val popupView: LoginPopupView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val tag = target.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag holds the time of the last accepted tap. If that tap was at 10,000 ms, a tap
            // at 10,500 is dropped (500 ≤ 600) and does not update the tag. A tap at 10,700
            // passes.
            if (tag != null && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600) return
            // The time is stored before the agreement check, so a tap rejected for the agreement
            // still starts a new 600 ms window.
            target.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())

            if (popupView.isAgreementChecked()) {
                popupView.threePartyLogin?.login(LoginSource.Google)
            }
        }
    }

    class WeChatLoginClickListener(
        private val target: View,
        private val popupView: LoginPopupView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val tag = target.getTag(com.ixvatia.base.R.id.id_tag_click)
            // Same debounce and agreement gate as the Google listener, requesting a WeiXin login.
            if (tag != null && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600) return
            target.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())

            if (popupView.isAgreementChecked()) {
                popupView.threePartyLogin?.login(LoginSource.WeiXin)
            }
        }
    }

    class CyberIdentityClickListener(
        private val target: View,
        private val popupView: LoginPopupView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val tag = target.getTag(com.ixvatia.base.R.id.id_tag_click)
            // Same debounce and agreement gate, requesting a CyberIdentity login.
            if (tag != null && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600) return
            target.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())

            if (popupView.isAgreementChecked()) {
                popupView.threePartyLogin?.login(LoginSource.CyberIdentity)
            }
        }
    }

    class PhoneLoginClickListener(
        private val target: View,
        private val popupView: LoginPopupView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val tag = target.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (tag != null && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600) return
            target.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())

            if (popupView.isAgreementChecked()) {
                // When phone auth is available, the method choice is traced and the auth flow
                // starts with this popup's helper and callback. Otherwise the helper falls back to
                // a PhoneCode login.
                if (LoginManager.isPhoneAuthAvailable()) {
                    TrackerManager.currentSpan("com.ixvatia.wenxiaobai.login")?.let { span ->
                        val selectEvent = TraceEvents.Login.LoginEvent.SELECT_LOGIN_METHOD
                        span.addEvent(
                            selectEvent.code(),
                            selectEvent.label(),
                            mapOf("method" to TraceEvents.Login.Method.phone)
                        )
                    }
                    PageTracker.trackPhoneLogin()

                    LoginManager.startPhoneAuth(
                        popupView.contextActivity,
                        popupView.threePartyLogin,
                        popupView.authCallback
                    )
                } else {
                    popupView.threePartyLogin?.login(LoginSource.PhoneCode)
                }
            }
        }
    }

    // 代理登录认证回调
    class LoginAuthCallbackProxy(private val popupView: LoginPopupView) :
        PhoneNumAuthCallback {
        /**
         * Methods this class does not handle itself forward to a reflective proxy whose handler
         * comes from CallbackProxyFactory.noOpHandler(), so their results are whatever that
         * handler returns.
         */
        private val proxy = Proxy.newProxyInstance(
            PhoneNumAuthCallback::class.java.classLoader,
            arrayOf(PhoneNumAuthCallback::class.java),
            CallbackProxyFactory.noOpHandler()
        ) as PhoneNumAuthCallback

        override fun onTokenSuccessResult(token: String?, data: String?) {
            // A null or empty token or data value ends the call without any login attempt.
            if (token.isNullOrEmpty() || data.isNullOrEmpty()) return
            popupView.threePartyLogin?.loginWithPhoneToken(token, data)
        }

        override fun onTokenFailureResult(result: String?) = proxy.onTokenFailureResult(result)
        override fun authType(): AuthType {
            // Marks this callback as coming from the login popup.
            return AuthType.LoginPopup
        }

        override fun shouldKeepAuthPage(): Boolean {
            return proxy.shouldKeepAuthPage()
        }

        override fun shouldHandleBack(): Boolean {
            return proxy.shouldHandleBack()
        }

        override fun onAuthPageInSuccess(dataJson: String?) = proxy.onAuthPageInSuccess(dataJson)
        override fun onAuthPageInFailure(result: String?) = proxy.onAuthPageInFailure(result)
        override fun onLoginClickStart(c: Context?, js: JSONObject?) =
            proxy.onLoginClickStart(c, js)

        override fun onLoginClickComplete(c: Context?, js: JSONObject?) =
            proxy.onLoginClickComplete(c, js)

        override fun onPressBackListener() = proxy.onPressBackListener()
    }
}
