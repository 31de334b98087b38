/*
 * Runs the launch screen: it positions the app icon, may show a cached splash image, and then
 * decides where the user goes. When loadCachedSplashImage reports an image, the icon appears after
 * 500 ms and handleSplash runs after 1000 ms; otherwise the icon shows at once and handleSplash
 * runs immediately. handleSplash asks resolveStartPage for a target. That method either starts the
 * guide or main screen itself and returns null, or returns an AgreementPage that handleSplash
 * opens through AgreementActivity. In both cases the activity then finishes with no transition
 * animation.
 */
package com.ixvatia.wanyu.ui.splash

import login.LoginManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.login.manager.LoginStateManager
import com.ixvatia.wanyu.databinding.ActivitySplashBinding
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.wanyu.ui.agreement.AgreementPage
import com.ixvatia.wanyu.ui.guida.NewUserGuidaActivity
import com.ixvatia.wanyu.ui.login.LoginHelper
import com.ixvatia.wanyu.ui.main.MainActivity
import com.ixvatia.wanyu.utils.sync.workers.SyncSplashScreenWorker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.NightModeHelper
import timber.log.Timber

@SuppressLint("CustomSplashScreen")
class SplashActivity : CommBindActivity<ActivitySplashBinding>() {

    override val isFullScreen: Boolean
        get() = true

    override fun onPreCreate() {
        FeatureManager.initialize()
    }

    override fun initData() {
        val iconLayoutParams = binding.splashIcon.layoutParams as ViewGroup.MarginLayoutParams
        // Places the icon at a fixed fraction of ScreenUtils.getScreenHeight(); for 1000 that gives a top margin of
        // 811.
        iconLayoutParams.topMargin = (ScreenUtils.getScreenHeight() * 0.81161135f).toInt()
        binding.splashIcon.setLayoutParams(iconLayoutParams)
        // On LARGE or bigger screens the server image is center-cropped to fill its view.
        if (isTabletScreen(this)) {
            binding.serverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The result is true once a cache-only Glide load has been requested, not once the image
        // is drawn.
        val hadCustomSplash = loadCachedSplashImage()
        if (hadCustomSplash) {
            log("$TAG>>>hadCustomSplash start delay")
            binding.splashIcon.postDelayed({
                showSplashIcon(this@SplashActivity)
            }, 500)
            // MainScope runs on the main thread, so handleSplash touches the activity from the UI
            // thread after the one-second wait.
            MainScope().launch {  // 在协程中运行
                delay(1000)
                log("$TAG>>>hadCustomSplash delay end")
                proceedAfterDelay(
                    this@SplashActivity
                )
            }
        } else {
            binding.splashIcon.visibility = View.VISIBLE
            handleSplash()
        }
    }

    private fun goToMain() {
        MainActivity.launch(this, false)
    }

    /**
     * 处理闪屏页
     */
    fun handleSplash() {
        log("$TAG>>>handlerSplash")
        runCatching {
            // Routing happens only when ActivityUtils.isActivityAlive returns true; otherwise the activity stays open, and
            // any exception is swallowed by runCatching.
            if (ActivityUtils.isActivityAlive(this)) {
                // A null page means resolveStartPage already launched the next screen itself.
                val page = resolveStartPage()
                page?.let {
                    AgreementActivity.startLoginActivity(
                        this,
                        sourceOfLoginType = it.code
                    )
                    // 这里是无动画跳转
                    overridePendingTransition(0, 0);
                }
                finish()
            }
        }
    }

    fun loadCachedSplashImage(): Boolean {
        return try {
            val config = SyncSplashScreenWorker.getSplashScreen()
            // A missing config, a config whose isLaunch is false, or any exception gives false,
            // and the default icon path is taken.
            if (config != null && config.isLaunch()) {
                // In night mode only backgroundDark is used, otherwise only background, so an
                // empty URL for the current mode gives false even when the other URL is set.
                val splashUrl = if (NightModeHelper.isNightMode(this)) {
                    config.backgroundDark
                } else {
                    config.background
                }
                if (splashUrl != null &&  splashUrl.isNotEmpty()) {
                    // With onlyRetrieveFromCache no network fetch happens here, so an image that
                    // is not cached leaves serverImage empty.
                    Glide.with(this)
                        .load(splashUrl)
                        .onlyRetrieveFromCache(true)  // 仅从缓存读取
                        .into(binding.serverImage)
                    true
                } else {
                    log("$TAG>>>backgroundUrl isNullOrEmpty. $config")
                    false
                }
            } else {
                log("$TAG>>>Invalid splash config: $config")
                false
            }
        } catch (e: Exception) {
            log("$TAG>>>Error loading cached splash image: ${e.message}")
            false
        }
    }

    /**
     * 判断是否是平板（大屏或以上）
     */
    fun isTabletScreen(context: Context): Boolean {
        val config = context.getResources().getConfiguration()
        val screenLayout = config.screenLayout
        // The mask isolates the size bits; XLARGE has a higher value than LARGE, so >= LARGE
        // matches both, while SMALL and NORMAL fail.
        return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    override fun finish() {
        // 在 finish 方法中重写跳转动画
        overridePendingTransition(0, 0)
        // Every finish call, including the one in handleSplash, suppresses the exit animation
        // first.
        super.finish()
    }

    /**
     * 解析 首页跳转页面内容
     *  第一次安装进入 App  跳转到— 新用户引导页
     *  Ⅰ、没有用户信息、过去未登录 App 跳转到— 强制登录态页面，  Ⅱ、b同上，不看新用户引导也是跳转到— 强制登录态页面
     *  Ⅲ、 之前登录态：
     *          1、强制登录过的用户过期，就弹出强制登录页（即删除新用户引导页）
     *          2、游客身份未登录就启动到首页，并在首页尝试展示半屏升级弹窗
     *          3、游客每日首次打开 App 显示全屏登录页
     */
    fun resolveStartPage(): AgreementPage? {
        // 没展示过自我介绍页，说明第一次安装App
        if (!LoginStateManager.hasLoginHistory() && !LoginHelper.hasShownGuide()) {
            log("splashPage 1、没展示过自我介绍页，跳转到自我介绍页")
            // 进入新用户引导页面
            NewUserGuidaActivity.start(this)
            return null
        }

        // true: 正常用户（已登录）
        val isNormalLogin = LoginManager.isNormalLogin()
        // The checks run in a fixed order: first-install guide, normal login, forced login, then
        // tourist. The first match wins, so a normal login beats a force-login flag.
        if (isNormalLogin) {
            log("splashPage 2、用户正常登录过，直接去首页")
            goToMain()
            return null
        }

        // 强制登录
        val isForceLogin = LoginHelper.isForceLogin()
        if (isForceLogin) {
            log("splashPage 0、强制登录")
            // Forced login leads to the same Default page as the case with no user info.
            return AgreementPage.Default
        }

        // 游客登录 displayTouristCurrentDay 游客当天展示
        val isTourist = LoginManager.isTourist()
        if (isTourist) {
            val displayTouristCurrentDay = TouristGuideHelper.shouldDisplayToday()
            if (displayTouristCurrentDay) {
                log("splashPage 3、游客每日首次打开 App 显示全屏登录页")
                // Marking before returning means later launches that day skip the full-screen page
                // and go to main.
                TouristGuideHelper.markDisplayedToday()
                return AgreementPage.TouristDaily
            }
            log("splashPage 3、以游客身份启动到首页，并在首页尝试展示半屏升级弹窗")
            goToMain()
            return null
        }

        log("splashPage 4、没有用户信息")
        // Reached only when no earlier check matched.
        return AgreementPage.Default
    }

    companion object {
        const val TAG = "SplashActivity"

        /**
         * The companion helpers take the activity explicitly, and the posted Runnable and the
         * coroutine hold that reference until they run.
         */
        private fun proceedAfterDelay(activity: SplashActivity) {
            activity.handleSplash()
        }

        private fun showSplashIcon(activity: SplashActivity) {
            activity.binding.splashIcon.visibility = View.VISIBLE
        }

        // 仅在内容非空白时输出日志
        private fun log(message: String?) {
            if (!message.isNullOrBlank()) {
                Timber.d(message)
            }
        }
    }
}
