/*
 * Shows a strip at the top of the chat page whose mode is chosen once, in init: a login prompt, a
 * bind-phone prompt, or hidden. The bind-phone prompt appears only when the user is logged in, has
 * no bound phone and the feature flag is on. In either prompt mode, taps on the strip or its
 * button open the login or bind page through debounced clicks. A string-keyed event is observed on
 * the host's lifecycle, and when LoginManager then reports the step done, the strip hides. Events
 * can only hide the strip and never switch it from one mode to the other.
 */
package com.ixvatia.chat.widget

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.base.R.id as BaseIds
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.databinding.ViewChatLoginPromptBinding
import com.ixvatia.common.R as CommonR
import androidx.core.view.isVisible
import com.ixvatia.router.Router2
import config.FeatureFlags
import ext.dp
import ext.gone
import ext.visible
import oz.DialogHelper
import login.LoginManager
import vp.EventTracker

/**
 * 聊天页顶部登录引导条。
 *
 * 承担三部分职责：
 * 1. 未登录时显示登录提示条，点击跳转登录页。
 * 2. 已登录但未绑手机号时显示绑定手机提示条（feature flag 控制），点击跳转绑定页。
 * 3. 已完成登录或绑手机号后自动隐藏。
 *
 * 登录/绑手机成功后自动隐藏无需外部干预。
 */
class ChatLoginPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the binding already exists when updateMode runs.
     */
    private val binding = ViewChatLoginPromptBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read when a click or exposure happens, so it can be assigned after construction; while null,
     * reports are skipped.
     */
    var analytics: ChatAnalytics2? = null

    init {
        setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        setBackgroundColor(ColorUtils.getColor(CommonR.color.color_F7DDDD))
        // Runs only here, so later changes in login state reach the strip only through the event
        // observers.
        updateMode()
    }

    /** 已登录但未绑手机号时，切换为绑定手机提示文案。 */
    private fun showBindPhonePrompt() {
        binding.btnQuickLogin.text = context.getString(R.string.chat_quick_bind_phone)
        val prompt = context.getString(R.string.chat_bind_phone_prompt)
        val prefix = context.getString(R.string.chat_login_prompt_prefix)
        val spannable = SpannableString(prompt)
        // The bold span covers the first prefix.length characters of the prompt, using the login
        // prefix here too; if the prefix were longer than the prompt, setSpan would throw
        // IndexOutOfBoundsException.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLoginPrompt.text = spannable
    }

    /** 未登录时显示登录提示文案。 */
    private fun showLoginPrompt() {
        val prompt = context.getString(R.string.chat_login_prompt)
        val prefix = context.getString(R.string.chat_login_prompt_prefix)
        val spannable = SpannableString(prompt)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLoginPrompt.text = spannable
    }

    /** 切换到绑手机模式：显示提示，订阅绑定结果事件，点击跳绑定页。 */
    private fun setupBindPhoneMode() {
        visible()
        showBindPhonePrompt()
        // The strip and the button each get their own listener and their own tag, so each one
        // debounces on its own.
        click {
            onBindPhoneClick()
        }
        binding.btnQuickLogin.click {
            onBindPhoneClick()
        }
        (context as? LifecycleOwner)?.let {
            // Only a LifecycleOwner context subscribes; with any other context the strip never
            // hides itself after binding. The observer is tied to that lifecycle.
            EventTracker.get("account_bind_scu_event", Pair::class.java)
                .observe(it) { onAccountBindResult(it) }
        }
    }

    /** 绑定成功后隐藏提示条。 */
    private fun onAccountBindResult(data: Pair<*, *>) {
        // The event payload is ignored and the state is read again from LoginManager; if the phone
        // is still unbound, the strip stays shown.
        if (LoginManager.isPhoneBound()) {
            hide()
            return
        }
    }


    /**
     * 根据登录与绑手机状态切换提示模式：未登录时显示登录提示，订阅登录结果事件，点击跳登录页。
     */
    private fun updateMode() {
        if (LoginManager.isLogin()) {
            // With the flag off, a logged-in user without a bound phone gets no prompt at all.
            if (!LoginManager.isPhoneBound() && FeatureFlags.isBindPhonePromptEnabled()) {
                setupBindPhoneMode()
            } else {
                hide()
            }
        } else {
            visible()
            showLoginPrompt()
            click {
                onLoginClick()
            }
                binding.btnQuickLogin.click {
                onLoginClick()
            }
            (context as? LifecycleOwner)?.let {
                // The same lifecycle rule applies: without a LifecycleOwner context there is no
                // subscription and no automatic hiding.
                EventTracker.get("login_scu_event", Pair::class.java)
                    .observe(it) { onLoginResult(it) }
            }
        }
    }

    private fun onLoginResult(data: Pair<*, *>) {
        // If the event arrives but LoginManager still reports no login, the strip is left as it
        // is.
        if (LoginManager.isLogin()) {
            hide()
            return
        }
    }

    private fun onLoginClick() {
        // The click is reported before the login page opens.
        analytics?.reportLoginPromptClick()
        DialogHelper.startLogin(context, false, true)

        (context as? Activity)?.overridePendingTransition(CommonR.anim.enter_bottom, 0)
    }

    private fun onBindPhoneClick() {
        openBindPhonePage()
    }

    /**
     * Navigation happens only when the context is a ComponentActivity; otherwise the tap does
     * nothing.
     */
    private fun openBindPhonePage() {
        (context as? ComponentActivity)?.let { activity ->
            Router2.navigate(fullRoute = "login/bind_phone", context = activity)
        }
    }

    /** 外部或模式切换时调用隐藏。 */
    fun hide() {
        // Listeners and event observers are left in place, so a later event just calls this again.
        gone()
    }

    /** 上报登录引导条或绑手机引导条的曝光（仅显示状态时生效）。 */
    fun reportExposure() {
        // Checks only this view's own visibility, not whether its parents are shown.
        if (isVisible) {
            analytics?.reportLoginPromptExposure()
        }
    }
}

/** 点击防抖：距上次有效点击不足 600ms 的点击会被忽略。 */
private inline fun View.click(crossinline action: () -> Unit) {
    setOnClickListener {
        val lastClick = getTag(BaseIds.id_tag_click)
        // Same debounce as in the coin view: a click within 600 ms of the last accepted one on the
        // same view is dropped.
        if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
            setTag(BaseIds.id_tag_click, SystemClock.elapsedRealtime())
            action()
        }
    }
}
