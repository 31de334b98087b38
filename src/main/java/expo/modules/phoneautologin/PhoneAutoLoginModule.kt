/*
 * Bridges a one-tap phone-number login SDK (RichAuth) to JavaScript as an Expo module, with JS
 * calling init, preLogin and login and receiving results as events. An atomic state machine in the
 * companion object orders the flow: IDLE → INITIALIZING → SDK_READY → PRE_LOGIN_IN_PROGRESS →
 * READY, with FAILED when init throws. Every SDK call that starts a flow is posted to the main
 * looper, and the callback objects are handed this module. Two flags sit beside the state:
 * pendingLogin records a login request made before READY, and loginInProgress keeps the login page
 * from being launched twice.
 */
package expo.modules.phoneautologin

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.AuthConstants

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Each failure path here resets state or loginInProgress before sending its event, so that a later
 * call from JS can retry.
 */
class PhoneAutoLoginModule : Module() {

    companion object {
        private const val TAG = "PhoneAutoLogin"
        private const val API_ID = "YOUR_API_ID"

        /**
         * Central state machine — prevents race conditions between
         * init / preLogin / login callbacks.
         */
        enum class SdkState {
            IDLE,           // SDK not started
            INITIALIZING,   // init() called, waiting for init callback
            SDK_READY,      // init success
            PRE_LOGIN_IN_PROGRESS, // preLogin() called, waiting for preLogin callback
            READY,          // preLogin success, login page can be shown
            FAILED          // init failed
        }

        /**
         * Kept in the companion object, so it is shared by every instance of the module in the
         * process. Transitions that start work use compareAndSet, so when two calls race only one
         * of them moves the state on.
         */
        internal val state = AtomicReference(SdkState.IDLE)
        /**
         * Set by login whenever the state is not READY and not FAILED, so that the request is
         * remembered while init or preLogin is still running.
         */
        internal val pendingLogin = AtomicBoolean(false)
        /**
         * Claimed by login with compareAndSet(false, true), and set back to false on each error or
         * cancel path.
         */
        internal val loginInProgress = AtomicBoolean(false)
    }

    /** Emit a native log event so the JS side can see it */
    fun emitLog(msg: String) {
        // Exceptions from sendEvent are swallowed, so a log call never interrupts the flow it is
        // reporting on.
        Log.d(TAG, msg)
        try {
            sendEvent("onNativeLog", mapOf("message" to "[Native:PhoneAutoLogin] $msg"))
        } catch (_: Exception) { /* ignore */ }
    }

    /**
     * Used to move SDK calls and view inflation onto the UI thread, whatever thread the JS
     * function call arrives on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Get Application context via Expo appContext */
    private fun getApplication(): Application? {
        // Prefer currentActivity.application
        val activity = appContext.currentActivity
        // Lookup order is the current activity's application, then reactContext itself if it is an
        // Application, then its applicationContext. Null means none of these was available.
        if (activity != null) return activity.application
        // Fallback: reactContext itself or its applicationContext
        val reactContext = appContext.reactContext
        if (reactContext is Application) return reactContext
        return reactContext?.applicationContext as? Application
    }

    /** Call RichAuth.init with the current Application */
    private fun initSdk() {
        // Only the caller that wins IDLE → INITIALIZING goes on. A second init or login during
        // startup just logs and returns.
        if (!state.compareAndSet(SdkState.IDLE, SdkState.INITIALIZING)) {
            emitLog("initSdk: already in state ${state.get()}, skip")
            return
        }
        val application = getApplication()
        if (application == null) {
            // Put back to IDLE rather than FAILED, so a later init or login can try again once a
            // context exists.
            state.set(SdkState.IDLE)
            emitLog("initSdk: no Application context available yet")
            return
        }
        emitLog("initSdk: calling RichAuth.init...")
        // State stays INITIALIZING until InitSdkCallback runs. A synchronous throw is the only
        // case handled here, and it sets FAILED; no path in this class moves the state out of
        // FAILED.
        mainHandler.post {
            try {
                RichAuth.getInstance().init(application, API_ID, InitSdkCallback(this))
            } catch (e: Exception) {
                state.set(SdkState.FAILED)
                emitLog("initSdk: exception: ${e.message}")
                sendEvent("onInitResult", mapOf(
                    "success" to false,
                    "errorCode" to "INIT_ERROR",
                    "errorMessage" to (e.message ?: "Unknown error")
                ))
            }
        }
    }

    /** Call preLogin on demand. Only calls when in correct state. */
    private fun doPreLogin() {
        // Allow preLogin retry from SDK_READY or READY
        state.compareAndSet(SdkState.READY, SdkState.SDK_READY)
        // The compareAndSet on the line above turns READY into SDK_READY first, so this check
        // succeeds from either state. For example, READY → SDK_READY → PRE_LOGIN_IN_PROGRESS,
        // while INITIALIZING or FAILED leaves the state as it was and skips.
        if (!state.compareAndSet(SdkState.SDK_READY, SdkState.PRE_LOGIN_IN_PROGRESS)) {
            emitLog("doPreLogin: current state ${state.get()}, skip")
            return
        }

        val activity = appContext.currentActivity
        if (activity == null) {
            // Puts back the SDK_READY that was consumed above, so the same preLogin can be retried
            // when an activity exists.
            state.set(SdkState.SDK_READY)
            emitLog("doPreLogin: NO_ACTIVITY")
            sendEvent("onPreLoginResult", mapOf(
                "success" to false,
                "errorCode" to "NO_ACTIVITY",
                "errorMessage" to "Current activity is null"
            ))
            return
        }

        // Clear cached prelogin credential before re-calling
        try {
            RichAuth.getInstance().delscrip(activity)
        } catch (_: Exception) { /* ignore */ }

        emitLog("doPreLogin: cache cleared, calling RichAuth.preLogin...")
        mainHandler.post {
            try {
                RichAuth.getInstance().setDebugMode(false)
                RichAuth.getInstance().setOverTime(8000)
                RichAuth.getInstance().preLogin(activity, DoPreLoginCallback(this))
            } catch (e: Exception) {
                // A throw returns the state to SDK_READY rather than FAILED, so that a later login
                // in SDK_READY calls doPreLogin again.
                state.set(SdkState.SDK_READY)
                emitLog("doPreLogin: exception: ${e.message}")
                sendEvent("onPreLoginResult", mapOf(
                    "success" to false,
                    "errorCode" to "PRELOGIN_ERROR",
                    "errorMessage" to (e.message ?: "Unknown error")
                ))
            }
        }
    }

    /** Actually launch the one-tap login page */
    fun doLogin() {
        val activity = appContext.currentActivity
        if (activity == null) {
            loginInProgress.set(false)
            emitLog("doLogin: NO_ACTIVITY")
            sendEvent("onLoginResult", mapOf(
                "success" to false,
                "errorCode" to "NO_ACTIVITY",
                "errorMessage" to "Current activity is null"
            ))
            return
        }

        emitLog("doLogin: calling RichAuth.login...")
        mainHandler.post {
            try {
                // Built inside the posted block, because buildUIConfig inflates views and must run
                // on the UI thread. Any exception from it is reported as LOGIN_ERROR.
                val uiConfig = buildUIConfig(activity)
                RichAuth.getInstance().login(activity, uiConfig, DoLoginCallback(this))
            } catch (e: Exception) {
                loginInProgress.set(false)
                emitLog("doLogin: exception: ${e.message}")
                sendEvent("onLoginResult", mapOf(
                    "success" to false,
                    "errorCode" to "LOGIN_ERROR",
                    "errorMessage" to (e.message ?: "Unknown error")
                ))
            }
        }
    }

    override fun definition() = ModuleDefinition {
        Name("PhoneAutoLoginModule")

        // Events
        Events("onNativeLog", "onInitResult", "onPreLoginResult", "onLoginResult")

        // Module lifecycle: note that the module was created
        OnCreate {
            Log.d(TAG, "OnCreate")
        }

        // ======================================================
        // init — trigger SDK init in the background.
        // ======================================================
        Function("init") {
            emitLog("init called from JS, state=${state.get()}")
            // initSdk repeats this check atomically, so this pre-check only avoids a redundant
            // call and adds a log line.
            if (state.get() == SdkState.IDLE) {
                initSdk()
            } else {
                emitLog("init: already in state ${state.get()}, skip")
            }
        }

        // ======================================================
        // login — the ONLY method JS should call for one-tap.
        // ======================================================
        Function("login") { _: Map<String, Any?>? ->
            emitLog("login called from JS, state=${state.get()}, loginInProgress=${loginInProgress.get()}")
            // Example: login in IDLE sets pendingLogin and starts init. A second login during
            // INITIALIZING only sets pendingLogin again, and once READY is reached a login
            // launches the page.
            when (state.get()) {
                SdkState.READY -> {
                    // Prevent duplicate launch
                    if (!loginInProgress.compareAndSet(false, true)) {
                        emitLog("login: already in progress, ignore duplicate call")
                        return@Function
                    }
                    doLogin()
                }
                SdkState.INITIALIZING, SdkState.PRE_LOGIN_IN_PROGRESS -> {
                    pendingLogin.set(true)
                    emitLog("login: queued, waiting for preLogin to complete")
                }
                SdkState.SDK_READY -> {
                    pendingLogin.set(true)
                    emitLog("login: preLogin not ready, retrying preLogin then will login")
                    // Here init has succeeded but preLogin has not, so preLogin is run again with
                    // the login left pending.
                    doPreLogin()
                }
                SdkState.FAILED -> {
                    emitLog("login: SDK in FAILED state, cannot proceed")
                    sendEvent("onLoginResult", mapOf(
                        "success" to false,
                        "errorCode" to "SDK_NOT_READY",
                        "errorMessage" to "SDK initialization failed, please try other login methods"
                    ))
                }
                SdkState.IDLE -> {
                    pendingLogin.set(true)
                    emitLog("login: SDK not started, initiating now")
                    initSdk()
                }
            }
        }

        // ======================================================
        // preLogin — manually trigger preLogin.
        // ======================================================
        Function("preLogin") {
            emitLog("preLogin called from JS, state=${state.get()}")
            when (state.get()) {
                // doPreLogin accepts both states, because it moves READY back to SDK_READY before
                // claiming the transition.
                SdkState.READY, SdkState.SDK_READY -> {
                    // SDK is already initialized,
                    // safe to do preLogin
                    doPreLogin()
                }
                // Only starts init; preLogin is not called here.
                SdkState.IDLE -> {
                    // SDK not initialized yet, init first
                    initSdk()
                }
                else -> {
                    emitLog("preLogin: state ${state.get()} does not allow manual preLogin")
                }
            }
        }

        // ======================================================
        // isReady — quick sync check
        // ======================================================
        Function("isReady") {
            // True only in READY; being in SDK_READY does not count.
            state.get() == SdkState.READY
        }

        // ======================================================
        // getSimInfo — lightweight sync check of SIM / operator
        // ======================================================
        Function("getSimInfo") {
            emitLog("getSimInfo called")
            val activity = appContext.currentActivity
            if (activity == null) {
                emitLog("getSimInfo: NO_ACTIVITY")
                return@Function mapOf(
                    "networkType" to "unknown",
                    "carrier" to "unknown"
                )
            }
            // "0" is the default when the lookup throws or returns null, and it falls through to
            // "unknown". Operator codes 1 to 4 map to carrier names; networkType is always
            // "unknown".
            var operatorStr = "0"
            try {
                val op = RichAuth.getInstance().getOperatorType(activity)
                operatorStr = op ?: "0"
            } catch (e: Exception) {
                emitLog("getSimInfo exception: ${e.message}")
            }
            val carrier = when (operatorStr) {
                "1" -> "mobile"
                "2" -> "unicom"
                "3" -> "telecom"
                "4" -> "mobile_hk"
                else -> "unknown"
            }
            mapOf(
                "networkType" to "unknown",
                "carrier" to carrier
            )
        }

        // ======================================================
        // dismiss — close login page
        // ======================================================
        Function("dismiss") {
            // Unlike handleDismiss, this sends no onLoginResult and leaves loginInProgress
            // untouched.
            mainHandler.post {
                try {
                    RichAuth.getInstance().closeOauthPage()
                } catch (_: Exception) { /* ignore if no page is open */ }
            }
        }
    }

    /**
     * Reset the login flag and report to JS that the user cancelled.
     */
    private fun emitUserCancelled() {
        // Clearing the flag first means the next login can open the page again.
        loginInProgress.set(false)
        sendEvent("onLoginResult", mapOf(
            "success" to false,
            "errorCode" to "USER_CANCELLED",
            "errorMessage" to "User dismissed login page"
        ))
    }

    /**
     * Wired to the return button of the custom auth view. The page is closed explicitly, and then
     * the cancel is reported.
     */
    private fun handleDismiss() {
        // Try to close the SDK login page if it is currently displayed
        try {
            RichAuth.getInstance().closeOauthPage()
        } catch (_: Exception) { /* ignore if no page is open */ }
        // Emit cancelled result so JS can reset UI
        emitUserCancelled()
    }

    private fun buildUIConfig(activity: Activity): UIConfigBuild {
        // Build custom auth content view
        val layout = RelativeLayout(activity)
        // Inflated against a throwaway RelativeLayout so its layout params resolve, but with
        // attachToRoot false, so the view is returned unattached and can be handed to the builder.
        val navAuthView = LayoutInflater.from(activity)
            .inflate(R.layout.oauth_root_view, layout, false)
        navAuthView.findViewById<View>(R.id.cmcc_ouath_navi_return)
            .setOnClickListener { handleDismiss() }
        val authStateView = navAuthView.findViewById<TextView>(R.id.cmcc_ouath_state_text)
        // Uses the same operator codes as getSimInfo, but with no try here. A throw therefore
        // reaches doLogin's catch, which reports it as LOGIN_ERROR.
        val carrier = RichAuth.getInstance().getOperatorType(activity)
        val stateText = when (carrier) {
            "1" -> "手机认证服务由中国移动提供"
            "2" -> "手机认证服务由中国联通提供"
            "3" -> "手机认证服务由中国电信提供"
            "4" -> "手机认证服务由中国移动香港提供"
            else -> "手机认证服务由运营商提供"
        }
        authStateView.text = stateText

        val builder = UIConfigBuild.Builder()
        builder.setAuthContentView(navAuthView)
        builder.setStatusBar(Color.TRANSPARENT, false)
        builder.setFitsSystemWindows(false)
        builder.setNumberColor(0xFFFFFFFF.toInt())
        builder.setNumberSize(28, true)
        builder.setNumberOffsetX(0)
        builder.setNumberOffsetY(250)
        builder.setCheckBoxImgName("custom_check_image")
        builder.setUnCheckBoxImgName("custom_uncheck_image")
        builder.setLoginBtnBg(R.drawable.app_login_btn_bg)
        builder.setLoginBtnText("本机号码一键登录")
        builder.setLoginBtnTextSize(17)
        builder.setLoginBtnTextBold(true)
        builder.setLoginBtnWidth(300)
        builder.setLoginBtnHight(50)
        builder.setLoginBtnTextColor(0xFF000000.toInt())
        builder.setLogBtnOffsetY_B(130)
        builder.setLogBtnMarginLeft(24)
        builder.setLogBtnMarginRight(24)
        builder.setProtocolSelected(true)
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST)
        builder.setProtocol("用户协议", "https://www.app-host.example/protocol/user")
        builder.setSecondProtocol("隐私政策", "https://www.app-host.example/protocol/privacy")
        builder.setPrivacyContentText("登录即同意&&默认&&并使用本机号码登录")
        builder.setPrivacyBookSymbol(true)
        builder.setPrivacyOffsetY(30)
        builder.setPrivacyOffsetY_B(35)
        builder.setPrivacyMarginLeft(24)
        builder.setPrivacyMarginRight(24)
        builder.setPrivacyTextSize(12)
        builder.setPrivacyColor(0xFF808080.toInt(), 0xFFFFD100.toInt())
        builder.setIsGravityCenter(false)
        builder.setCheckBoxLocation(0)
        builder.setCheckBoxImageWidth(1)
        builder.setCheckBoxImageheight(1)
        builder.setAutoClosAuthPage(true)
        builder.setAppLanguageType(0)
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout)
        builder.setAuthPageActIn("in_activity", "out_activity")
        builder.setAuthPageActOut("in_activity", "out_activity")
        // Handle back button / swipe back
        builder.setOnPressBackListener {
            emitLog("User pressed back / swiped back")
            emitUserCancelled()
        }
        return builder.build()
    }
}
