/*
 * Runs the login screen. initData reads the launch extras, clears other activities, builds the
 * LoginViewModel, prepares the login view, then wires a ThirdPartyLoginHelper and an observer of
 * the view model's passwordLoginResult. One-key login starts only after two things have happened:
 * OneKeyLoginManager reports ready and the enter animation has completed. The entered and
 * pendingAutoLogin flags track these two events. Login outcomes and the close action end either in
 * goHomePage or in finish, and each step along the way records a stage in the tracker session.
 */
package com.ixvatia.wanyu.ui.agreement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import login.LoginManager
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import com.ixvatia.model.Page
import com.ixvatia.utils.CallbackProxyFactory
import com.ixvatia.wanyu.AppBootstrap
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import com.ixvatia.wanyu.analytics.api.AnalyticsPageInfo
import com.ixvatia.wanyu.analytics.api.AnalyticsSession
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.databinding.ActivityAgreementBinding
import com.ixvatia.wanyu.init.AuthType
import com.ixvatia.wanyu.init.OneKeyLoginManager
import com.ixvatia.wanyu.init.PhoneNumAuthCallback
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.ActivityInsetsHelper
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginChecker
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginHelper
import com.ixvatia.wanyu.ui.main.MainActivity
import com.ixvatia.wanyu.ui.welcome.WelcomeActivity
import eventbus.EventTracker
import java.lang.reflect.Proxy
import logging.AppLogger
import navigation.AppNavigator
import org.json.JSONObject
import tracking.PageTracker
import policy.LoginPolicy
import resource.Resource
import timber.log.Timber
import traceevents.TraceEvents.Login.LoginEvent
import tracker.TrackerManager
import ext.gone
import ext.show
import ext.showIf

/**
 * 登录页Page
 */
@Router(path = "login/login")
open class AgreementActivity : CommBindActivity<ActivityAgreementBinding>() {

    /**
     * Assigned in initData; closeAction and the result observer read it, so neither may run before
     * initData.
     */
    private lateinit var loginViewModel: LoginViewModel

    open var pendingDismiss = false

    companion object {

        /** 登录类型 */
        const val SOURCE_OF_LOGIN_TYPE_KEY = "KEY_SOURCE_OF_LOGIN_TYPE"

        /** 登出 */
        const val LOGIN_OUT_KEY = "KEY_INTENT_LOGIN_OUT"

        /** 游客动线 */
        const val TOURIST_LOGIN_KEY = "KEY_INTENT_TOURIST_LOGIN"

        /** 是否登陆成功后自动跳到首页 */
        const val LOGIN_AUTO_GO_HOME_KEY = "KEY_INTENT_LOGIN_AUTO_GO_HOME"

        /** 是否需要更新App配置 */
        const val NEED_UPDATE_APP_CONFIG_KEY = "KEY_NEED_UPDATE_APP_CONFIG"

        /**
         * 跳转首页
         */
        fun goHomePage(context: Activity, fromTouristLogin: Boolean = false) {
            // fromTouristLogin is only written to the log; it never changes which screen is
            // opened.
            AppLogger.log("goHomePage fromTouristLogin：${fromTouristLogin}", "AgreementActivity")
            // The user's topic list matters only when the topic guide is enabled: a null or empty
            // list opens WelcomeActivity and any entry opens MainActivity. With the feature off,
            // MainActivity is always opened.
            if (FeatureManager.isTopicGuideEnabled()) {
                val userProfile = UserProfileProvider.of(context)
                val hasLabels = userProfile.preferredTopics

                if (hasLabels.isNullOrEmpty()) {
                    WelcomeActivity.start(context)
                } else {
                    MainActivity.launch(context)
                }
            } else {
                MainActivity.launch(context)
            }
            // The caller is finished after either screen starts, so it leaves the back stack; when
            // called with this activity, this also runs the overridden finish below.
            context.finish()
        }

        fun startLoginActivity(
            context: Context,
            loginOut: Boolean = false,
            touristLogin: Boolean = false,
            noAnimation: Boolean = false,
            needUpdateAppConfig: Boolean = true,
            sourceOfLoginType: Int = 0,
        ) {
            // Every argument becomes an extra that initData reads back. LOGIN_AUTO_GO_HOME_KEY is
            // not set here, so initData's default of true applies.
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra(LOGIN_OUT_KEY, loginOut)
            intent.putExtra(TOURIST_LOGIN_KEY, touristLogin)
            intent.putExtra(NEED_UPDATE_APP_CONFIG_KEY, needUpdateAppConfig)
            intent.putExtra(SOURCE_OF_LOGIN_TYPE_KEY, sourceOfLoginType)
            if (noAnimation) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }

    var touristLogin = false
    var loginOut = false
    private var autoGoHome = true
    var sourceOfLoginType: Int = 0
    private var loginScene: String? = null

    private var loginHelper: ThirdPartyLoginHelper? = null

    private var entered = false
    private var pendingAutoLogin = false

    override fun initData() {
        loginOut = intent.getBooleanExtra(LOGIN_OUT_KEY, false)

        // 是否游客动线
        touristLogin = intent.getBooleanExtra(TOURIST_LOGIN_KEY, false)
        // 是否登录成功之后自动跳转首页
        autoGoHome = intent.getBooleanExtra(LOGIN_AUTO_GO_HOME_KEY, true)
        // 来源页面
        sourceOfLoginType = intent.getIntExtra(SOURCE_OF_LOGIN_TYPE_KEY, 0)
        // This extra uses a literal key rather than a companion constant; the value is passed to
        // AppNavigator.navigate and posted to the full_login_process channel.
        loginScene = intent.getStringExtra("key_login_scene")

        PageTracker.setPage(if (touristLogin) Page.main else Page.unknown)
        // clearTaskStack reads loginOut and touristLogin, so it must come after the extras are
        // read.
        clearTaskStack()

        // Created before setupLoginView and initLoginHelper, which bind the helper to it and
        // observe its results.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        if (intent.getBooleanExtra(NEED_UPDATE_APP_CONFIG_KEY, true)) {
            FeatureManager.updateAppConfig()
        }
        // setupLoginView may start one-key login, which passes loginHelper; that field is set only
        // by initLoginHelper, which runs in both branches below.
        setupLoginView()

        // Both branches reach initLoginHelper, because showPrivacyDialog calls it first; the else
        // branch also dispatches this page's analytics info and reports the session.
        if (touristLogin || loginOut) {
            initLoginHelper()
        } else {
            AppLogger.log("show bottom sheet4 privacy compliance", "AgreementActivity")
            showPrivacyDialog()
        }

        // By now the observer is registered, so this request's Loading, Success and Error states
        // update this screen.
        if (loginOut) {
            loginViewModel.touristLogin(false)
        }
    }

    /**
     * 初始化第三方登录Helper
     */
    private fun initLoginHelper() {
        AppBootstrap.initialize()
        ActivityInsetsHelper(this).setup()

        // Runs on a completed login and marks the LOGIN_COMPLETE stage as succeeded. A third-party
        // source with scene jumps allowed navigates with loginScene, closes the auth page and
        // finishes this and older activities. Any other source goes through goHomeOrFinish and
        // posts the scene, or an empty string when it is null.
        val helper =
            ThirdPartyLoginHelper { loginSource ->
                TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                    ?.stage(LoginEvent.LOGIN_COMPLETE.key, LoginEvent.LOGIN_COMPLETE.desc)
                    ?.succeed()
                if (ThirdPartyLoginChecker.isThirdPartyLogin(loginSource) && !LoginPolicy.isSceneJumpDisabled()) {
                    AppNavigator.navigate(this, false, true, loginScene)
                    OneKeyLoginManager.closeAuthPage()
                    finish()
                    ActivityUtils.finishAllActivitiesExceptNewest()
                } else {
                    goHomeOrFinish()

                    EventTracker.channel("full_login_process")
                        .post(loginScene.orEmpty())
                }
            }
        // The helper is bound to the activity and view model before the login buttons receive it.
        helper.bind(this, loginViewModel)
        loginHelper = helper

        binding.loginView.setupLoginButtons(helper)

        observeLoginResult()
    }

    /**
     * 清空栈顶的所有activity，当前这个页面不销毁
     */
    fun clearTaskStack() {
        AppLogger.log("clearData：${loginOut}", "AgreementActivity")
        // 退出登录，需要处理
        if (loginOut) {
            // Logout runs only in the logout flow, before any other activities are finished.
            LoginManager.logout()
        }
        // The tourist flow keeps the back stack so the screen can be dismissed to the previous
        // page. Otherwise, every activity whose exact runtime class differs from this one is
        // finished, newest first, so other AgreementActivity instances survive.
        if (!touristLogin) {
            for (activity in ActivityUtils.getActivityList().reversed()) {
                if (activity.javaClass != this.javaClass) {
                    ActivityUtils.finishActivity(activity, false)
                }
            }
        }
    }

    override fun isStatusBarViewVisible() = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /** 跳转首页 */
    private fun goHomeOrFinish() {
        // autoGoHome comes from LOGIN_AUTO_GO_HOME_KEY, which defaults to true; when it is false,
        // the screen just closes and returns to its caller.
        if (autoGoHome) {
            goHomePage(this, touristLogin)
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // The one-key auth page is closed on every finish, including the ones from goHomePage and
        // onBackPressed. The tourist flow then exits with exit_bottom and no enter animation.
        OneKeyLoginManager.closeAuthPage()
        if (touristLogin) {
            overridePendingTransition(0, R.anim.exit_bottom)
        }
    }

    /** 观察登录结果 */
    private fun observeLoginResult() {
        loginViewModel.passwordLoginResult.observe(
            this,
            Observer { resourceState ->
                var innerBackstage = false
                var innerAutoFinish = false
                (resourceState.extra as? LoginViewModel.PageOptions)?.let {
                    innerBackstage = it.backstage
                    innerAutoFinish = it.autoFinishPage
                }
                when (resourceState) {
                    is Resource.Error -> {
                        // With backstage set, errors are silent: no loading change and no toast.
                        if (!innerBackstage) {
                            hideLoadingView()
                            resourceState.showToast()

                            // Only auto-finishing requests mark the session as failed, with code
                            // -999 and the throwable's message; the screen stays open for another
                            // attempt.
                            if (innerAutoFinish) {
                                TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                                    ?.stage(
                                        LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.key,
                                        LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.desc
                                    )
                                    ?.fail(-999, resourceState.throwable?.message)
                            }
                        }
                    }

                    is Resource.Loading -> {
                        if (!innerBackstage) {
                            showLoadingView()
                        }
                    }

                    is Resource.Success -> {
                        if (!innerBackstage) {
                            hideLoadingView()
                            // A Success state can still carry an unsuccessful result; isSuccessful
                            // picks the branch, and the failure branch reports the result's own
                            // code and message.
                            val success = resourceState.isSuccessful
                            Timber.d("游客登录成功")

                            if (success) {
                                if (innerAutoFinish) {
                                    TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                                        ?.stage(
                                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.key,
                                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.desc
                                        )
                                }
                                // Only a successful result is handed to LoginManager, tagged as a
                                // tourist login.
                                LoginManager.onLoginSuccess(
                                    resourceState.value.data, LoginSource.Tourist
                                )
                            } else {
                                if (innerAutoFinish) {
                                    TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                                        ?.stage(
                                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.key,
                                            LoginEvent.LOGIN_CREATE_SESSION_RESPONSE.desc
                                        )
                                        ?.fail(resourceState.code, resourceState.message)
                                }
                            }

                            // Auto-finishing requests leave the screen whether or not the result
                            // was successful.
                            if (innerAutoFinish) {
                                goHomeOrFinish()
                            }
                        } else {
                            // Backstage successes skip the loading and session handling and only
                            // show a toast.
                            resourceState.showToast()
                        }
                    }
                }
            },
        )
    }

    /**
     * Read once, at its first use in setupLoginView, and fixed for the activity's lifetime, so
     * agreeing later does not change the close button or the countdown.
     */
    private val privacyAgreedLazy by lazy { LoginPolicy.isPrivacyAgreed() }

    fun showPrivacyDialog() {
        // Sets up the login helper and observer, then reports page analytics; initData calls this
        // when the flow is neither tourist nor logout.
        initLoginHelper()
        AnalyticsDispatcher.dispatch(AnalyticsPageInfo.from(this))
        AnalyticsSession.report()
    }

    /**
     * 提供登录方法
     */
    private fun setupLoginView() {
        // Marks auto-login as pending once the one-key service is ready and the activity is not
        // finishing. If the enter animation has already completed, login starts now; otherwise
        // onEnterAnimationComplete starts it, so whichever event comes second triggers the start.
        OneKeyLoginManager.prepare(this) { ready ->
            if (ready && !isFinishing) {
                pendingAutoLogin = true
                if (entered) {
                    startOneKeyLogin()
                }
            }
        }

        binding.loginView.apply {
            // 强制使用默认登录页
            viewBinding.groupDefaultLogin.show()
            viewBinding.groupDefaultPhoneAuth.gone()

            // The close button is visible only while privacy has not been agreed.
            viewBinding.ivLoginClose.showIf(!privacyAgreedLazy)

            // 设置关闭按钮事件
            closeClickListener = closeAction

            // 倒计时自动返回首页
            Timber.d("sourceOfLoginType：${sourceOfLoginType}")
            if (!privacyAgreedLazy) {
                // The countdown runs only before privacy is agreed and when the source equals
                // AgreementPage.TouristDaily.code. On expiry, it records a cancel stage and calls
                // goHomePage, regardless of autoGoHome.
                if (sourceOfLoginType == AgreementPage.TouristDaily.code) {
                    initCountdownAutoClose(true) {
                        TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                            ?.stage(LoginEvent.LOGIN_CANCEL.key, LoginEvent.LOGIN_CANCEL.desc)
                            ?.succeed()
                        goHomePage(this@AgreementActivity)
                    }
                }
            }

        }
    }

    fun isLightStatusBar() = false

    fun shouldPadStatusBar() = false


    /** 关闭回调 */
    private var closeAction: () -> Unit = {
        PageTracker.clearPage()
        if (!LoginManager.isLoggedIn()) {
            TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                ?.track(
                    LoginEvent.SELECT_LOGIN_METHOD.key,
                    LoginEvent.SELECT_LOGIN_METHOD.desc,
                    mapOf("method" to "anonymous")
                )
            TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                ?.stage(
                    LoginEvent.LOGIN_CREATE_SESSION_REQUEST.key,
                    LoginEvent.LOGIN_CREATE_SESSION_REQUEST.desc
                )
            loginViewModel.touristLogin(false, true)
        } else {
            TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                ?.stage(LoginEvent.LOGIN_CANCEL.key, LoginEvent.LOGIN_CANCEL.desc)
                ?.succeed()
            if (autoGoHome) {
                goHomePage(this)
            } else {
                finish()
            }
        }
    }

    /**执行一键登录*/
    private fun startOneKeyLogin() {
        // Does nothing when one-key login is unavailable; loginHelper may still be null when it is
        // passed on.
        if (!OneKeyLoginManager.isAvailable()) return

        OneKeyLoginManager.startAuth(this, loginHelper, PhoneAuthCallbackAdapter())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The base back handling finishes the activity, which runs the overridden finish;
        // afterwards, the tourist flow clears the tracked page and a cancel stage is recorded.
        super.onBackPressed()
        if (touristLogin) {
            PageTracker.clearPage()
        }
        TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
            ?.stage(LoginEvent.LOGIN_CANCEL.key, LoginEvent.LOGIN_CANCEL.desc)
            ?.succeed()
    }

    /**
     * Sets up the auth page as a full, non-translucent login page. The back key is routed to
     * closeAction and consumed, and a back press finishes this activity. Only token success is
     * acted on; the remaining callbacks are forwarded to the proxy.
     */
    private inner class PhoneAuthCallbackAdapter : PhoneNumAuthCallback {

        /**
         * A JDK dynamic proxy over PhoneNumAuthCallback: every call on it goes to the handler from
         * CallbackProxyFactory.noOpHandler.
         */
        private val proxy = Proxy.newProxyInstance(
            PhoneNumAuthCallback::class.java.classLoader,
            arrayOf(PhoneNumAuthCallback::class.java),
            CallbackProxyFactory.noOpHandler()
        ) as PhoneNumAuthCallback

        override fun getPageType(): AuthType {
            return AuthType.FullLoginPage
        }

        override fun onBackIntercepted(): Boolean {
            closeAction()
            return true
        }

        override fun isTranslucentPage(): Boolean = false

        override fun onPressBackListener() {
            finish()
        }

        override fun onTokenSuccessResult(token: String?, loginType: String?) {
            // A token is forwarded only when both it and the login type are non-empty; otherwise,
            // the result is dropped without feedback.
            if (!token.isNullOrEmpty() && !loginType.isNullOrEmpty()) {
                loginHelper?.loginWithToken(token, loginType)
            }
        }

        override fun onAuthPageInFailure(templateId: String?) {
            proxy.onAuthPageInFailure(templateId)
        }

        override fun onAuthPageInSuccess(templateId: String?) {
            proxy.onAuthPageInSuccess(templateId)
        }

        override fun onLoginClickComplete(context: Context?, customData: JSONObject?) {
            proxy.onLoginClickComplete(context, customData)
        }

        override fun onLoginClickStart(context: Context?, customData: JSONObject?) {
            proxy.onLoginClickStart(context, customData)
        }

        override fun onTokenFailureResult(errorJson: String?) {
            proxy.onTokenFailureResult(errorJson)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The session is created before super.onCreate, so it exists before anything run during
        // creation looks it up with getSession.
        TrackerManager.createSession("com.ixvatia.wenxiaobai.login")
            ?.track(LoginEvent.INIT_PAGE.key, LoginEvent.INIT_PAGE.desc, mapOf("page" to "login"))
        super.onCreate(savedInstanceState)
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // The entered flag makes this a one-time check: later calls neither set the flag again nor
        // start login.
        if (!entered) {
            entered = true
            if (pendingAutoLogin && isFinishing.not()) {
                startOneKeyLogin()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time this screen resumes, for example on returning from the auth page, that page is
        // closed.
        OneKeyLoginManager.closeAuthPage()
    }

    override fun onDestroy() {
        super.onDestroy()

        // 销毁登录视图内部资源
        binding.loginView.onActivityDestroy()

        Timber.d("AgreementActivity onDestroy")
    }
}
