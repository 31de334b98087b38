/*
 * Shows one Mermaid diagram full screen. Callers start it through launch, which puts the code, the
 * theme and optional turn and sentence ids into intent extras. onCreate sets up the window and
 * bars, inflates the binding, attaches listeners, and then populateFromIntent copies the extras
 * into fields and passes the code to the MermaidWebView container. The public binding, id,
 * mermaidCode and theme fields are read by SaveImageClickListener. CloseClickListener calls
 * finish, which leads to onDestroy reporting a close event.
 */
package com.ixvatia.mermaid.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.ixvatia.mermaid.R
import com.ixvatia.mermaid.databinding.ActivityMermaidFullscreenBinding
import com.ixvatia.mermaid.event.MermaidEvent
import com.ixvatia.mermaid.ui.view.MermaidWebView
import common.AppUtils
import kotlin.jvm.JvmStatic

/**
 * MermaidFullScreenActivity
 *
 * 用于全屏展示 Mermaid 渲染的页面。
 *
 * 主要功能包括：
 *  - 接收从外部传入的 Mermaid 图表代码、主题信息等参数
 *  - 使用 MermaidWebView 进行图表渲染
 *  - 支持点击保存图片、关闭全屏等交互操作
 *
 * 使用方式：
 *  通过静态方法 `launch` 启动此 Activity，并在 Intent 中携带必要参数
 *
 * 此 Activity 通常用于查看或导出 Mermaid 图表为图片格式
 */
class MermaidFullScreenActivity : AppCompatActivity() {

    // DataBinding
    var binding: ActivityMermaidFullscreenBinding? = null

    /**
     * Set to an empty string, not null, by populateFromIntent when the extra is missing, so the
     * events read "" either way.
     */
    var turnId: String? = null
    var sentenceId: String? = null

    /**
     * Also passed to the bitmap capture when saving, separately from the code handed to the web
     * view.
     */
    var mermaidCode: String = ""

    // 主题字符串
    var theme: String = "default"

    /**
     * Uses dark bar icons only in light mode. Because onCreate calls this after setupWindow, its
     * dark-font choice is the last one applied.
     */
    private fun applyStatusBarStyle() {
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)

        val isDarkMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

        // 根据是否为深色模式调整系统栏样式
        immersionBar.statusBarDarkFont(!isDarkMode)
        immersionBar.navigationBarDarkIcon(!isDarkMode)
        immersionBar.init()
    }

    /**
     * The transparent background and FLAG_NOT_TOUCH_MODAL let touches outside the window's bounds
     * reach the windows behind it, while the content is laid out under the system bars.
     */
    fun setupWindow() {
        // 输入法弹出时不调整布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // 隐藏状态栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // 全面屏沉浸
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 设置窗口背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 布局延伸至整个屏幕
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
        // 窗口外的触摸事件交给后面的窗口处理
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        // 允许横竖切换
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Here the font flag follows isDarkMode directly, the opposite of applyStatusBarStyle. The
        // later call in onCreate and onConfigurationChanged overrides it.
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        val isDarkMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        immersionBar.statusBarDarkFont(isDarkMode)
        immersionBar.statusBarColor(R.color.transparent)
        immersionBar.init()
    }

    /**
     * Depends only on the system night-mode bit, for example night mode on gives "dark". The theme
     * extra is not consulted.
     */
    fun resolveThemeName(context: Context): String {
        val uiMode = context.resources.configuration.uiMode
        val isDark = (uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        return if (isDark) "dark" else "default"
    }

    /**
     * Missing code, turn id and sentence id extras all become empty strings, while a missing theme
     * becomes "default".
     */
    fun populateFromIntent() {
        mermaidCode = intent.getStringExtra(EXTRA_MERMAID_CODE).orEmpty()
        turnId = intent.getStringExtra(EXTRA_TURN_ID).orEmpty()
        sentenceId = intent.getStringExtra(EXTRA_SENTENCE_ID).orEmpty()
        theme = intent.getStringExtra(EXTRA_THEME_KEY) ?: "default"

        // The rendered theme comes from the current day/night setting, while the theme field is
        // kept for image saving. The error label is hidden before the code is set, so each load
        // starts without a stale error.
        binding?.mermaidContainer?.setTheme(resolveThemeName(this))
        binding?.errorTypeTv?.visibility = View.GONE
        binding?.mermaidContainer?.setMermaidCode(mermaidCode)
    }

    /**
     * Both buttons get 500 ms per-view tap throttling. The error handler only ever shows the
     * label, and populateFromIntent is the step that hides it.
     */
    fun bindListeners() {
        // 全屏错误监听 -> 显示错误文案
        binding?.mermaidContainer?.onRenderError = {
            binding?.errorTypeTv?.visibility = View.VISIBLE
        }

        // 下载
        binding?.mermaidDownload?.setOnClickListener(
            SaveImageClickListener(500L, this)
        )
        // 关闭
        binding?.mermaidClose?.setOnClickListener(
            CloseClickListener(500L, this)
        )
    }


    override fun attachBaseContext(newBase: Context) {
        val ctx = AppUtils.wrapContext(newBase)
        super.attachBaseContext(ctx)
    }

    /**
     * Re-reads dark mode from the new configuration so the bar icon colours follow a day/night
     * switch.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        applyStatusBarStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        // 动态设置状态栏样式
        applyStatusBarStyle()

        // 初始化 DataBinding
        binding = ActivityMermaidFullscreenBinding.inflate(layoutInflater).also { b ->
            setContentView(b.root)
        }

        // Listeners are attached before populateFromIntent sets the code, so the render error
        // handler is in place before rendering is requested.
        bindListeners()
        populateFromIntent()
    }

    /**
     * Reports the close with the turn and sentence ids, falling back to "" if they were never set.
     */
    override fun onDestroy() {
        MermaidEvent.sendClickClose(mapOf(
            "turn_id" to (turnId ?: ""),
            "sentence_id" to (sentenceId ?: ""),
        ))
        super.onDestroy()
    }

    companion object {
        // Mermaid 代码
        const val EXTRA_MERMAID_CODE = "mermaid_code_key"

        // 轮次id
        const val EXTRA_TURN_ID = "turn_id"
        // 块id
        const val EXTRA_SENTENCE_ID = "sentence_id"

        // 主题
        const val EXTRA_THEME_KEY = "mermaid_theme_key"

        /**
         * 传递数据拉起界面
         */
        @JvmStatic
        fun launch(
            context: Context,
            mermaidCode: String,
            theme: String = "default",
            turnId: String? = null,
            sentenceId: String? = null,
        ) {
            // The optional ids are added only when non-null, which populateFromIntent later turns
            // into empty strings.
            val launchIntent = Intent(context, MermaidFullScreenActivity::class.java).apply {
                putExtra(EXTRA_MERMAID_CODE, mermaidCode)
                putExtra(EXTRA_THEME_KEY, theme)
                turnId?.let { putExtra(EXTRA_TURN_ID, it) }
                sentenceId?.let { putExtra(EXTRA_SENTENCE_ID, it) }
                // Starting an activity from a context that is not an Activity needs a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            // Any throwable from the first start is swallowed, and control falls through to the
            // retry.
            try {
                context.startActivity(launchIntent)
                return
            } catch (throwable: Throwable) {
                // 捕获 ActivityNotFoundException / SecurityException 等
            }

            // 启动失败时，使用 application context 重新构造 intent 并加上 FLAG_ACTIVITY_NEW_TASK 再试一次
            try {
                // The retry always adds FLAG_ACTIVITY_NEW_TASK because the application context is
                // not an Activity. If this also fails, the launch is silently abandoned.
                val appCtx = context.applicationContext ?: context
                val fallbackIntent = Intent(appCtx, MermaidFullScreenActivity::class.java).apply {
                    putExtra(EXTRA_MERMAID_CODE, mermaidCode)
                    putExtra(EXTRA_THEME_KEY, theme)
                    turnId?.let { putExtra(EXTRA_TURN_ID, it) }
                    sentenceId?.let { putExtra(EXTRA_SENTENCE_ID, it) }
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appCtx.startActivity(fallbackIntent)
            } catch (ignored: Throwable) {
                // 放弃
            }
        }
    }
}
