/*
 * A full-screen login panel that inflates its layout into itself, wires the close, agreement,
 * checkbox and login buttons, and passes each login tap to the ThirdPartyLoginHelper given through
 * setupLoginButtons once the agreement check passes. The host sets the callbacks and scope before
 * users tap, and must call setupLoginButtons for login taps to do anything. For tourist accounts,
 * initCountdownAutoClose subscribes this view to the shared LoginStateManager countdown. That
 * countdown drives the auto-close label through onCountdownTick and onFinish. hideCountdownView
 * and onActivityDestroy detach the view again.
 */
package com.ixvatia.wanyu.ui.login.view

import account.TouristLoginManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.base.R
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.databinding.LayoutLoginBinding
import com.ixvatia.wanyu.init.AuthType
import com.ixvatia.wanyu.init.LoginManager
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.login.LoginHelper
import com.ixvatia.wanyu.ui.login.threeparty.LoginStateManager
import com.ixvatia.wanyu.ui.login.threeparty.ThirdPartyLoginHelper
import com.ixvatia.wanyu.web.WebActivity
import logging.AppLogger
import timber.log.Timber
import toast.ToastHelper
import ext.DpUtils
import uikit.LinkClickListener
import uikit.LinkTextUtils
import ext.ViewUtils

/**
 * 全屏登录视图封装
 * 封装登录相关按钮的点击事件以及初始化样式
 */
class FullScreenLoginView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LoginStateManager.CountdownListener {

    // 视图绑定 ViewBinding
    private val bindingLazy: LayoutLoginBinding by lazy {
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout; lazy
        // makes the first access, in init, do the single inflation.
        LayoutLoginBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val viewBinding: LayoutLoginBinding
        get() = bindingLazy


    /**
     * This stays null until setupLoginButtons or the host assigns it; while null, a login tap that
     * passes the agreement check does nothing.
     */
    var loginImplManager: ThirdPartyLoginHelper? = null

    // 关闭按钮点击回调
    var closeClickListener: (() -> Unit)? = null

    //登录成功回调
    var loginScuCallback: ((LoginSource) -> Unit)? = null

    // 隐私协议是否选中的回调
    var currentProtocolSelected: (() -> Boolean)? = null

    //结束回调
    private var finishCallback: (() -> Unit)? = null

    //使用场景 登录or绑定手机号
    var scope: AuthType = AuthType.FullLoginPage

    init {
        // 调整关闭按钮大小和边距
        viewBinding.ivLoginClose.apply {
            ViewUtils.visible(this)
            val touchSize = DpUtils.dpToPx(8)
            ViewUtils.expandTouchArea(this, touchSize, touchSize)
            setOnClickListener {
                // 600ms 内的重复点击忽略
                val lastClickTime = it.getTag(R.id.id_tag_click)
                // The tag holds the elapsedRealtime of the last accepted click. Example: a click
                // is accepted at 10000 ms; a tap at 10500 differs by 500 and is ignored, while a
                // tap at 10700 differs by 700 and is accepted. Ignored taps don't refresh the tag.
                if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                    it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    closeClickListener?.invoke()
                }
            }
            // 动态设置 topMargin
            val layoutParams = viewBinding.ivLoginClose.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // The value from ImmersionBar.getStatusBarHeight is added to the existing layout margin rather than
                // replacing it.
                layoutParams.topMargin += ImmersionBar.getStatusBarHeight(viewBinding.ivLoginClose.context)
            }
        }
        // 设置图标顶部间距
        viewBinding.launchIcon.apply {
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams
            // The icon top margin is a fixed fraction of the value from ScreenUtils.getScreenHeight().
            marginParams.topMargin = (ScreenUtils.getScreenHeight() * 0.2085308f).toInt()
            // Assigning layoutParams again makes the view request a new layout, so the changed
            // margin takes effect.
            layoutParams = marginParams
        }
        // 设置协议文本及链接点击
        viewBinding.agreement.apply {
            // A link tap reports the link's index, and openWebPage maps that index to a page.
            LinkTextUtils.setClickableText(
                this,
                com.ixvatia.wanyu.R.string.login_agreement_title,
                ColorUtils.getColor(com.ixvatia.common.R.color.color_black_60),
                object : LinkClickListener {
                    override fun onLinkClick(text: String, index: Int) {
                        openWebPage(index)
                    }
                }
            )
        }
        // 初始化勾选框
        viewBinding.check.apply {
            // The checkbox starts from the state LoginHelper stores; this view never writes it
            // back.
            isChecked = LoginHelper.instance.isAgreementAccepted()
            val touchSize = DpUtils.dpToPx(8)
            ViewUtils.expandTouchArea(this, touchSize, touchSize)
        }
        // 手机号登录按钮
        viewBinding.btLoginPhone.setOnClickListener {
            // 600ms 内的重复点击忽略
            val lastClickTime = it.getTag(R.id.id_tag_click)
            if (lastClickTime != null && SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() <= 600L) return@setOnClickListener
            // The timestamp is stored before the agreement check, so a tap refused for an
            // unchecked agreement still starts a new 600 ms window.
            it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            if (!checkProtocolAccepted()) return@setOnClickListener
            // In BindPhone scope this button binds a phone, while btCenterPhoneLogin below always
            // logs in by phone code whatever the scope.
            if (scope == AuthType.BindPhone) {
                loginImplManager?.bindPhone(context)
            } else {
                loginImplManager?.login(LoginSource.PhoneCode)
            }
        }
        viewBinding.btCenterPhoneLogin.setOnClickListener {
            // 600ms 内的重复点击忽略
            val lastClickTime = it.getTag(R.id.id_tag_click)
            if (lastClickTime != null && SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() <= 600L) return@setOnClickListener
            it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            if (!checkProtocolAccepted()) return@setOnClickListener
            loginImplManager?.login(LoginSource.PhoneCode)
        }
        // These buttons have no debounce; only the agreement check gates them.
        viewBinding.btLoginCyberIdentity.setOnClickListener {
            if (!checkProtocolAccepted()) return@setOnClickListener
            loginImplManager?.login(LoginSource.CyberIdentity)
        }
        viewBinding.btLoginWechat.setOnClickListener {
            if (!checkProtocolAccepted()) return@setOnClickListener
            loginImplManager?.login(LoginSource.WeiXin)
        }
        viewBinding.btLoginGoogle.setOnClickListener {
            if (!checkProtocolAccepted()) return@setOnClickListener
            loginImplManager?.login(LoginSource.Google)
        }
    }

    /**
     * LoginStateManager.CountdownListener 实现：倒计时回调
     */
    override fun onCountdownTick(millisUntilFinished: Long) {
        // Integer division truncates. Example: 2500 ms gives 2, so the label shows 3; 1999 ms
        // gives 1 and shows 2. The label appears only below 3000 ms.
        val seconds = millisUntilFinished / 1000
        if (seconds <= 2) {
            ViewUtils.visible(viewBinding.tvCountDownAutoClose)
            viewBinding.tvCountDownAutoClose.text =
                StringUtils.getString(com.ixvatia.common.R.string.login_page_auto_close, seconds + 1)
        } else {
            ViewUtils.gone(viewBinding.tvCountDownAutoClose)
        }

    }

    /**
     * LoginStateManager.CountdownListener 实现：结束
     */
    override fun onFinish() {
        // When the countdown ends, the host callback runs only while a tourist account exists;
        // otherwise only the label is hidden.
        val checkTouristLogin = TouristLoginManager.instance.getCurrentAccount()
        if (checkTouristLogin != null)
            finishCallback?.invoke()
        else ViewUtils.gone(viewBinding.tvCountDownAutoClose)
    }

    /**
     * 初始化倒计时并注册自身到 LoginStateManager（仅游客登录时）
     * 参数:
     * - defaultStartCountdown: true 表示倒计时未启动时也直接启动
     * - onFinish:  倒计时结束时执行的外部回调（如 finish() 关闭登录页）
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initCountdownAutoClose(
        defaultStartCountdown: Boolean = false, onFinish: (() -> Unit)? = null
    ) {
        val tag = "initCountDownAutoCloseView"
        try {
            // 非游客登录时直接返回
            if (!TouristLoginManager.instance.isTouristLogin()) {
                "$tag no tourist".let { if (it.isNotBlank()) Timber.d(it) }
                return
            }
            // 非默认启动且倒计时未启动时直接返回
            if (!defaultStartCountdown && !LoginStateManager.instance.isCountdownStarted()) {
                return
            }
            "$tag tourist login".let { if (it.isNotBlank()) Timber.d(it) }
            // 注册回调并在需要时启动倒计时
            this.finishCallback = onFinish
            val stateMgr = LoginStateManager.instance
            stateMgr.addCountdownListener(this)
            // 未启动时启动倒计时
            if (!stateMgr.isCountdownStarted()) stateMgr.startCountdown()
            // 在 Activity 中触摸时隐藏倒计时
            (context as? Activity)?.let {
                // Any touch in the host Activity calls hideCountdownView, which stops the shared
                // countdown, not only this label.
                LoginManager.instance.addTouchListener(it) {
                    hideCountdownView()
                }
            }
        } catch (e: Throwable) {
            // Every Throwable is printed and swallowed, so a failure partway through can leave the
            // listener registered without a running countdown.
            e.printStackTrace()
        }
    }

    /**
     * 供外部统一调用隐藏倒计时视图
     * 并取消回调
     */
    fun hideCountdownView() {
        try {
            // cancelCountdown acts on the shared LoginStateManager instance, so the countdown is
            // cancelled for every registered listener.
            LoginStateManager.instance.apply {
                removeCountdownListener(this@FullScreenLoginView)
                cancelCountdown()
            }
            ViewUtils.gone(viewBinding.tvCountDownAutoClose)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupLoginButtons(loginImplManager: ThirdPartyLoginHelper? = null) {
        this.loginImplManager = loginImplManager
        // Overseas, WeChat is made invisible and keeps its space while Google shows; CyberIdentity
        // keeps its layout visibility. Otherwise WeChat shows unless UserManager hides it,
        // CyberIdentity shows and Google is gone.
        if (App.AppSessionState.isOverseas()) {
            ViewUtils.invisible(viewBinding.btLoginWechat)
            ViewUtils.visible(viewBinding.btLoginGoogle)
        } else {
            ViewUtils.visibleIf(viewBinding.btLoginWechat, !UserManager.instance.isWechatLoginHidden())
            ViewUtils.visible(viewBinding.btLoginCyberIdentity)
            ViewUtils.gone(viewBinding.btLoginGoogle)
        }
    }

    fun checkProtocolAccepted(): Boolean {
        // A host-supplied currentProtocolSelected takes precedence, and the checkbox is then not
        // consulted at all.
        val result = if (currentProtocolSelected != null) {
            currentProtocolSelected?.invoke() ?: false
        } else {
            viewBinding.check.isChecked
        }
        if (!result) {
            (StringUtils.getString(com.ixvatia.wanyu.R.string.agree_agreement_bottom_hint)?.takeUnless {
                it.isNullOrBlank() || it?.lowercase() == "null"
            })?.let { ToastHelper.instance.showToast(it) }
        }
        return result
    }

    fun onActivityDestroy() {
        // Only the listener is removed here; the countdown itself keeps running in
        // LoginStateManager.
        LoginStateManager.instance.removeCountdownListener(this)
        if ("AgreementActivity onDestroy".isNotBlank()) {
            Timber.d("AgreementActivity onDestroy")
        }
    }

    /**
     * 打开WebView
     */
    private fun openWebPage(index: Int) {
        AppLogger.log("openWebPage inde：$index", "FullScreenLoginView")
        val linkUrl: String
        // Index 0 opens the user agreement and index 1 the privacy policy, so the link order in
        // login_agreement_title must match; any other index returns without opening a page.
        when (index) {
            0 -> {
                linkUrl = FeatureManager.instance.getUserAgreementUrl()
            }

            1 -> {
                linkUrl = FeatureManager.instance.getPrivacyPolicyUrl()
            }

            else -> return
        }
        WebActivity.start(linkUrl, context)
    }

    fun setAuthStateText(text: CharSequence) {
        // The text replaces whatever tvAuthState showed before.
        viewBinding.tvAuthState.text = text
    }
}
