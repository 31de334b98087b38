package com.ixvatia.wanyu

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.Utils
import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.base.UploadManager
import com.ixvatia.base.entities.TraceType
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.core.allconfig.manager.ConfigManager
import com.ixvatia.core_third.ttadsdk.splash.HotStartSplashManager
import com.ixvatia.wanyu.ui.login.LoginSheetProvider
import com.ixvatia.wenxiaobai.BuildConfig
import com.ixvatia.xupdate.appupdate.AppUpdateHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import login.LoginManager
import timber.log.Timber

/**
 * The application (named in the manifest): sets the shared instances and runs the start-up work.
 */
class App : BaseApp() {

    /** When the process started and whether this is a debug build. */
    data class StartupState(val startElapsedMs: Long, val debug: Boolean)

    private val startup = StartupState(SystemClock.elapsedRealtime(), BuildConfig.DEBUG)

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        if (isDebug()) Timber.plant(Timber.DebugTree())
        BadgeManager.initialize(this)
        UploadManager.start(this, TraceType.USER_ERROR_MONITOR)
        ConfigManager.getInstance().initialize(this)
        HotStartSplashManager.init(this) {}
        LoginManager.setDialogProvider(LoginSheetProvider)
        // No refresh header is named anywhere; without one pull/auto refresh never runs.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { ctx, _ -> RefreshHeaderWrapper(View(ctx)) }
    }

    /** Asks the backend whether a newer version exists; the answer is kept by [AppUpdateHelper]. */
    fun checkAppState() {
        AppUpdateHelper.checkVersion()
    }

    /** Build-wide session facts. */
    object AppSessionState {
        fun isOverseas(): Boolean = BuildConfig.IS_OVERSEAS
        fun isOversea(): Boolean = isOverseas()

        /** Overseas builds log in with Google. */
        fun useGoogleLogin(): Boolean = isOverseas()
    }

    companion object {
        @Volatile
        private var app: App? = null

        val sessionState: AppSessionState get() = AppSessionState

        @JvmStatic
        fun getInstance(): App = app ?: throw IllegalStateException("App not created yet")

        @JvmStatic
        fun instance(): App = getInstance()

        @JvmStatic
        fun getContext(): Context = getInstance().applicationContext

        @JvmStatic
        fun getAppContext(): Context = getContext()

        @JvmStatic
        fun isDebug(): Boolean = BuildConfig.DEBUG

        @JvmStatic
        fun startupState(): StartupState = getInstance().startup

        /** The About entry is not offered in overseas builds. */
        @JvmStatic
        fun isAboutHidden(): Boolean = AppSessionState.isOverseas()
    }
}
