/*
 * Shows a splash ad inside a dialog when the app comes back to the foreground after staying in the
 * background long enough, subject to a daily cap and activity exclusions. init stores the config
 * and registers two things: a process-wide lifecycle observer, added when the main queue is idle,
 * and an activity tracker. onStop stamps backgroundTime; onStart runs handleForeground, which
 * checks every condition and then, through TtAdSdk.runWhenSdkReady, reaches showSplashAd. The
 * daily count is mirrored in the "hot_start_splash" preferences and bumped only when the ad is
 * actually shown. Before a successful init, config is null, so foreground handling, setEnabled and
 * updateConfig do nothing.
 */
package com.ixvatia.core_third.ttadsdk.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixvatia.core_third.ttadsdk.AdConfig
import com.ixvatia.core_third.ttadsdk.TtAdSdk
import util.AdActivityHelper
import util.Logger
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * 热启动开屏广告管理器
 * 
 * 功能：
 * 1. 监听 App 后台 30s 后返回时，自动展示开屏广告
 * 2. 支持每日最大展示次数限制
 */
object HotStartSplashManager {

    private const val TAG = "HotStartSplash"
    
    // 配置
    data class Config(
        var minBackgroundDuration: Long = 30 * 1000L,
        var maxDailyCount: Int = 0,         // 每日最大展示次数 (0=无限制)
        var timeout: Int = 3500,            // 广告超时时间(ms)
        var isFullScreen: Boolean = true,   // 是否全屏
        var enabled: Boolean = true,        // 总开关
        var excludeActivities: List<String> = emptyList(),
        var onAdShow: (() -> Unit)? = null,
        var onAdClick: (() -> Unit)? = null,
        var onAdClose: (() -> Unit)? = null,
        var onAdLoadFail: ((Int, String) -> Unit)? = null
    )
    
    /**
     * Stays null when init aborts on an empty code ID, which makes every later foreground return
     * skip.
     */
    private var config: Config? = null
    /**
     * Zero means the app has not been backgrounded since the process started, and handleForeground
     * uses that to skip cold starts.
     */
    private var backgroundTime: Long = 0
    /**
     * Mirrors the "show_count" preference; it is compared with maxDailyCount and rewritten on each
     * recorded show.
     */
    private var dailyShowCount: Int = 0
    /**
     * Holds a getTodayDate string and is used only to detect a day change by equality.
     */
    private var lastShowDate: String = ""
    /**
     * Held weakly so that tracking never keeps a finished activity alive.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Set only after the code ID check passes, so an init that failed for that reason can be run
     * again in full.
     */
    private var initialized = false

    /**
     * An IdleHandler that returns false is removed after it runs once, so the observer is added a
     * single time.
     */
    private fun registerProcessObserver(): Boolean {
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        return false
    }

    /**
     * Used when init runs off the main thread: it is posted to the main looper so that the idle
     * handler, and so addObserver, run on the main thread.
     */
    private fun scheduleObserverRegistration() {
        Looper.myQueue().addIdleHandler(::registerProcessObserverOnIdle)
    }

    private fun registerProcessObserverOnIdle(): Boolean {
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        return false
    }

    /**
     * ProcessLifecycleOwner reports onStop and onStart for the app as a whole, not per activity. A
     * newly added observer is replayed up to the current state, so an early onStart reaches
     * handleForeground while backgroundTime is still 0 and is skipped. Throwables are caught and
     * logged.
     */
    private val processLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            try {
                recordBackgroundTime()
            } catch (t: Throwable) {
                Logger.log(TAG, "Exception in onAppBackground: ${t.message}")
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            try {
                handleForeground()
            } catch (t: Throwable) {
                Logger.log(TAG, "Exception in onAppForeground: ${t.message}")
            }
        }
    }
    
    // 当前展示的 Dialog
    private var splashDialog: SplashDialog? = null
    
    /**
     * ActivityLifecycleCallbacks 用于追踪当前 Activity
     */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        /**
         * Recording on pause means that, at the next foreground start, this holds the last
         * activity paused before the app left the screen.
         */
        override fun onActivityPaused(activity: Activity) {
            Logger.log(TAG, "当前 Activity: ${activity.javaClass.simpleName}")
            currentActivity = WeakReference(activity)
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
    
    /**
     * 获取今日日期字符串
     */
    private fun getTodayDate(): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1. Parts are not zero-padded and use the
        // default time zone; the string is only ever compared with other results of this method.
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }
    
    /**
     * 初始化管理器
     * @param application Application 实例
     * @param configBlock 配置块
     */
    fun init(application: Application, configBlock: Config.() -> Unit) {
        // A repeated call applies configBlock to the existing config instead of replacing it, and
        // registers nothing again.
        if (initialized) {
            Logger.log(TAG, "HotStartSplashManager already initialized, ignoring repeated init")
            config?.let(configBlock) 
            return
        }

        // The config is built first but is stored only if a splash code ID exists.
        val cfg = Config().apply(configBlock)
        
        // 从 AdConfig 获取广告代码位ID
        val codeId = AdConfig.getSplashCodeId()
        
        if (codeId.isEmpty()) {
            Logger.log(TAG, "⚠️ 广告代码位为空，热启动广告未启用")
            return
        }
        
        config = cfg
        initialized = true

        // Register ProcessLifecycleObserver on idle main queue
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.myQueue().addIdleHandler(::registerProcessObserver)
        } else {
            Handler(Looper.getMainLooper()).post(::scheduleObserverRegistration)
        }

        // 注册 Activity 追踪器
        if (activityCallbacks == null) {
            val tracker = ActivityTracker()
            activityCallbacks = tracker
            try {
                application.registerActivityLifecycleCallbacks(tracker)
            } catch (t: Throwable) {
                Logger.log(TAG, "registerActivityLifecycleCallbacks failed: ${t.message}")
                activityCallbacks = null
            }
        }

        // 恢复每日计数
        restoreDailyState(application)
        
        Logger.log(TAG, "✅ 热启动广告管理器初始化成功")
        Logger.log(TAG, "配置: codeId=$codeId, minDuration=${cfg.minBackgroundDuration}ms, maxDaily=${cfg.maxDailyCount}")
    }

    /**
     * 恢复每日状态
     */
    private fun restoreDailyState(application: Application) {
        // Uses the same preference file and keys as recordDailyShow and resetDailyCount.
        val prefs = application.getSharedPreferences("hot_start_splash", Context.MODE_PRIVATE)
        val today = getTodayDate()
        val savedDate = prefs.getString("last_show_date", "") ?: ""
        lastShowDate = savedDate
        
        // On a new day, both the in-memory and the stored counts are reset and the stored date is
        // moved to today.
        if (savedDate == today) {
            // 同一天，恢复计数
            dailyShowCount = prefs.getInt("show_count", 0)
        } else {
            // 新的一天，重置计数
            dailyShowCount = 0
            lastShowDate = today
            prefs.edit().putString("last_show_date", today).putInt("show_count", 0).apply()
        }
        Logger.log(TAG, "今日已展示: $dailyShowCount 次")
    }
    
    /**
     * 记录后台时间
     */
    private fun recordBackgroundTime() {
        backgroundTime = System.currentTimeMillis()
        Logger.log(TAG, "📱 应用进入后台")
    }
    
    /**
     * 处理前台返回
     */
    private fun handleForeground() {
        Logger.log(TAG, "📱 应用返回前台")
        
        // 检查是否正在展示热启动广告
        if (splashDialog?.isShowing == true) {
            Logger.log(TAG, "⚠️ 广告对话框已在展示中，跳过热启动广告展示")
            return
        }
        val cfg = config
        if (cfg == null) {
            Logger.log(TAG, "⚠️ 未初始化，跳过")
            return
        }
        if (!cfg.enabled) {
            Logger.log(TAG, "⚠️ 热启动广告已禁用")
            return
        }


        if (backgroundTime == 0L) {
            Logger.log(TAG, "⚠️ 首次启动，跳过")
            return
        }
        
        // 检查广告代码位
        val codeId = AdConfig.getSplashCodeId()
        if (codeId.isEmpty()) {
            Logger.log(TAG, "⚠️ 广告代码位为空，跳过")
            return
        }
        
        // 检查后台时长
        val duration = System.currentTimeMillis() - backgroundTime
        if (duration < cfg.minBackgroundDuration) {
            Logger.log(TAG, "⚠️ 后台时长 ${duration}ms < 最小时长 ${cfg.minBackgroundDuration}ms，跳过")
            return
        }
        
        // 检查每日展示次数
        if (cfg.maxDailyCount > 0 && dailyShowCount >= cfg.maxDailyCount) {
            Logger.log(TAG, "⚠️ 今日已展示 $dailyShowCount 次，达到上限 ${cfg.maxDailyCount}，跳过")
            return
        }
        
        // 检查当前 Activity
        val activity = currentActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Logger.log(TAG, "⚠️ 当前 Activity 不可用，跳过")
            return
        }
    
        // 检查是否是广告相关 Activity
        val currentAdActivity = AdActivityHelper.getCurrentActivity()
        if (currentAdActivity != null && AdActivityHelper.isAdActivity(currentAdActivity)) {
            Logger.log(TAG, "⚠️ 当前 Activity 是广告 Activity，跳过热启动广告展示")
            return
        }
        
        // 二次检查参数为 activity 的情况
        if (AdActivityHelper.isAdActivity(activity)) {
            Logger.log(TAG, "⚠️ 当前 Activity 是广告 Activity，跳过热启动广告展示")
            return
        }
        
        // 检查排除列表
        val activityName = activity.javaClass.simpleName
        Logger.log(TAG, "当前 Activity 名称: $activityName")
        // Matching uses the simple class name, so entries must not be fully qualified.
        if (cfg.excludeActivities.contains(activityName)) {
            Logger.log(TAG, "⚠️ Activity $activityName 在排除列表中，跳过")
            return
        }
        
        Logger.log(TAG, "✅ 满足条件，展示热启动广告")
        Logger.log(TAG, "后台时长: ${duration}ms, 今日已展示: $dailyShowCount 次")
        // The activity and config captured here are used when the action runs; the failure
        // callback only logs.
        TtAdSdk.runWhenSdkReady(ShowSplashAction(activity, cfg), SdkNotInitLogger)
    }

    /**
     * Keeps a strong reference to the activity until it is invoked.
     */
    class ShowSplashAction(private val activity: Activity, private val cfg: Config) : () -> Unit {
        override fun invoke() {
            showSplashAd(activity, cfg)
        }
    }

    object SdkNotInitLogger : ((Int, String) -> Unit) {
        override fun invoke(code: Int, message: String) {
            Logger.log(TAG, "⚠️ TTAdSDK 未初始化完成，跳过热启动广告展示")
        }
    }

    
    /**
     * 展示开屏广告（使用 Dialog）
     */
    private fun showSplashAd(activity: Activity, cfg: Config) {
        // 创建 Dialog
        splashDialog = SplashDialog(activity)


        
        // The ad renders into the dialog's container, and the request is configured before the
        // dialog is shown.
        val builder = TtAdSdk.newSplashRequest()
            .setActivity(activity)
            .setContainer(splashDialog!!.getContainer())
            .setTimeout(cfg.timeout)
            .setFullScreen(cfg.isFullScreen)
            .setListener(SplashAdListener(cfg, activity))
        
        // 显示 Dialog 并加载广告
        try {
            // The dialog is shown before load is called; an exception from either step dismisses
            // it.
            splashDialog?.show()
            builder.load()
        } catch (t: Exception) {
            Logger.log(TAG, "显示广告 Dialog 失败: ${t.message}")
            splashDialog?.dismiss()

        }
    }

    /**
     * Every callback acts on the shared splashDialog field, not on a captured dialog.
     */
    class SplashAdListener(private val config: Config, private val activity: Activity) : TtAdSdk.SplashLoadCallback {
        override fun onAdLoadFailed(code: Int, message: String) {
            Logger.log(TAG, "广告加载失败: code=$code, msg=$message")
            splashDialog?.dismiss()

            config.onAdLoadFail?.invoke(code, message)
        }

        override fun onAdLoaded() {
            Logger.log(TAG, "广告加载成功")
        }

        override fun onAdShow() {
            Logger.log(TAG, "广告展示")
            // Counting happens on show rather than on load, so failed loads do not use up the
            // daily cap.
            recordDailyShow(activity)
            config.onAdShow?.invoke()
        }

        override fun onAdClick() {
            Logger.log(TAG, "广告点击")
            config.onAdClick?.invoke()
        }

        override fun onAdClose() {
            Logger.log(TAG, "广告关闭")
            splashDialog?.dismiss()

            config.onAdClose?.invoke()
        }
    }
    
    /**
     * 记录展示次数
     */
    private fun recordDailyShow(activity: Activity) {
        val today = getTodayDate()
        
        // Handles a day change while the process stays alive. For example, a count of 2 from an
        // earlier date resets to 0 and then becomes 1.
        if (lastShowDate != today) {
            dailyShowCount = 0
            lastShowDate = today
        }
        
        dailyShowCount++
        
        activity.getSharedPreferences("hot_start_splash", Context.MODE_PRIVATE)
            .edit()
            .putString("last_show_date", today)
            .putInt("show_count", dailyShowCount)
            .apply()
            
        Logger.log(TAG, "今日展示次数更新为: $dailyShowCount")
    }
    
    /**
     * 手动重置今日次数
     */
    fun resetDailyCount(application: Application) {
        // Only the count is cleared; the stored date stays as it was.
        dailyShowCount = 0
        application.getSharedPreferences("hot_start_splash", Context.MODE_PRIVATE)
            .edit()
            .putInt("show_count", 0)
            .apply()
        Logger.log(TAG, "今日展示次数已重置")
    }
    
    /**
     * 设置开关
     */
    fun setEnabled(enabled: Boolean) {
        // Changes the shared config object, so actions that were already created see the new
        // value.
        config?.enabled = enabled
        Logger.log(TAG, if (enabled) "已启用" else "已禁用")
    }
    
    /**
     * 更新配置
     */
    fun updateConfig(configBlock: Config.() -> Unit) {
        // Runs against the same object that handleForeground reads on the next return.
        config?.let { configBlock(it) }
        Logger.log(TAG, "配置已更新")
    }
}
