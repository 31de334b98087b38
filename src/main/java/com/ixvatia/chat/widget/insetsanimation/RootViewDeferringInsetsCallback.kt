/*
 * Drives the root view's bottom padding from window insets and reports soft-keyboard state to an
 * optional ImeVisibilityListener. The class is both the view's insets listener and its
 * insets-animation callback. Every path stores the latest insets in lastInsets and goes through
 * schedulePadding into applyPadding, which pads the bottom by the navigation bar alone or by the
 * navigation bar together with the keyboard. Plain insets changes after the first are debounced
 * through a main-thread handler and reported only if visibility has changed when the delay runs
 * out. Animation frames update padding and height at once. Calling reset switches everything off,
 * and nothing in the class turns it back on.
 */
package com.ixvatia.chat.widget.insetsanimation

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import ime.ImeVisibilityListener

class RootViewDeferringInsetsCallback(
    private val rootView: View,
    private val listener: ImeVisibilityListener? = null,
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {
    /**
     * Null until the first insets arrive; while it is null, padding and the delayed check do
     * nothing.
     */
    private var lastInsets: WindowInsetsCompat? = null
    private var lastImeBottom = 0
    /**
     * The single delayed check waiting on the handler, kept so that a newer insets change can
     * cancel it before it runs.
     */
    private var pendingRunnable: Runnable? = null
    private var imeShown = false // IME是否显示的状态跟踪
    private val navigationBarsType = WindowInsetsCompat.Type.navigationBars()
    private val imeType = WindowInsetsCompat.Type.ime()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The first insets are applied at once instead of waiting for the delay.
     */
    private var pendingFirstInsets = true // 首次 Insets 标志
    private var deferringEnabled = true // 控制该 callback 是否启用

    companion object {
        const val deferDelayMs = 100L // 延迟检查时间
    }

    /**
     * 如果该 callback 已启用，开始检测并调用回调。
     */
    fun dispatchDeferredVisibility() {
        if (!deferringEnabled) {
            return
        }
        // Unlike the delayed check, this reports the current state even when it has not changed.
        val shown = isImeShown()
        imeShown = shown
        if (shown) {
            listener?.onImeVisibilityChanged(true)
        } else {
            listener?.onImeVisibilityChanged(false)
        }

        // When hidden, padding keeps only the navigation bar height, even if the stored insets
        // still carry a keyboard inset.
        if (shown) {
            // 键盘显示，padding 包含键盘高度
            schedulePadding()
        } else {
            // 键盘隐藏，仅保留导航栏高度
            schedulePadding(true)
        }
    }

    /**
     * 执行延迟检查逻辑
     */
    private fun runDeferredCheck(wasShown: Boolean) {
        runCatching {
            if (deferringEnabled && lastInsets != null) {
                val shown = isImeShown()
                // wasShown was read when the check was scheduled, so a keyboard that opened and
                // closed again within the delay gives no callback.
                if (wasShown != shown) {
                    if (shown) {
                        // 回调显示
                        listener?.onImeVisibilityChanged(true)
                    } else {
                        // 回调隐藏
                        listener?.onImeVisibilityChanged(false)
                    }
                }
                imeShown = shown
                schedulePadding()
            }
            // 清空 pending
            pendingRunnable = null
        }
    }

    /**
     * 取消待执行的延迟检查
     */
    fun cancelPendingCheck() {
        runCatching {
            pendingRunnable?.let {
                handler.removeCallbacks(it)
                pendingRunnable = null
            }
        }
    }

    /**
     * 重置整个 callback 并停用。
     */
    fun reset() {
        try {
            deferringEnabled = false
            cancelPendingCheck()
            lastInsets = null
            imeShown = false
        } catch (e: Exception) {
        }
    }

    /**
     * 检查 IME 是否可见
     */
    fun isImeShown(): Boolean {
        // Both the visibility flag and a positive bottom inset are needed; missing root insets or
        // any exception count as hidden.
        return try {
            ViewCompat.getRootWindowInsets(rootView)?.run {
                isVisible(imeType) &&
                        getInsets(imeType).bottom > 0
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isEditTextPopupShowing(): Boolean {
        return ChatFragment.isShowEditTextPopup()
    }

    /**
     * 统一调度 padding 逻辑。
     * 线程安全，子线程自动切换主线程。
     *
     * @param defaultPersistent 为 `true` 时强制只保留导航栏高度
     */
    private fun schedulePadding(defaultPersistent: Boolean = false) {
        try {
            // Off the main thread the call is posted to the view and repeated there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                rootView.post { schedulePadding(defaultPersistent) }
            } else {
                applyPadding(defaultPersistent = defaultPersistent)
            }
        } catch (e: Exception) {
            // If scheduling or padding throws, padding falls back to zero while the view is
            // attached.
            if (rootView.isAttachedToWindow) {
                rootView.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * 根据最新 insets 设置底部 padding。
     * @param defaultPersistent 为 `true` 时只保留导航栏高度
     * @param checkShowEditTextPopup 是否检查 EditText 弹窗状态
     */
    private fun applyPadding(defaultPersistent: Boolean = false, checkShowEditTextPopup: Boolean = true) {
        try {
            if (!rootView.isAttachedToWindow) return

            // 仅在主线程调用
            cancelPendingCheck()
            val insets = lastInsets ?: return

            // While the popup is showing, padding is cut back to the navigation bar and the
            // keyboard is reported hidden; the recursive call passes false, so it cannot loop.
            if (checkShowEditTextPopup) {
                if (isEditTextPopupShowing()) {
                    applyPadding(true, false)
                    listener?.onImeVisibilityChanged(false)
                    return
                }
            }

            // Example: with a navigation bar of 48 and a keyboard of 800, including the keyboard
            // type gives 800, since insets for several types take the largest value per side; with
            // defaultPersistent true the result is 48.
            val mask = if (defaultPersistent) navigationBarsType else navigationBarsType or imeType
            val safeBottom = insets.getInsets(mask).bottom

            rootView.setPadding(0, 0, 0, safeBottom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onApplyWindowInsets(
        v: android.view.View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // 如果未启用，直接消费 insets
        if (!deferringEnabled) return WindowInsetsCompat.CONSUMED
        lastInsets = insets
        cancelPendingCheck()
        if (pendingFirstInsets) {
            pendingFirstInsets = false
            imeShown = isImeShown()
            schedulePadding()
        } else {
            // Each new insets change cancels the waiting check and starts a fresh delay, so a
            // burst of changes yields one check after the last one.
            scheduleDeferredCheck()
        }
        // 消费 insets，不交给子 View
        return WindowInsetsCompat.CONSUMED
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (!deferringEnabled) return
        // The visibility report and padding run on a later pass of the main thread, not inside the
        // end callback.
        rootView.post {
            dispatchDeferredVisibility()
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (!deferringEnabled) return
        animation.typeMask
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnims: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        if (!deferringEnabled) return insets
        lastInsets = insets // 更新最新 insets
        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom.also {
            // Example: a frame at 200 after 0 reports rising with 200 and pads to the new height
            // at once; an unchanged value does nothing. Listener exceptions are swallowed so
            // padding still runs.
            if (it != lastImeBottom) {
                runCatching {
                    if (it > lastImeBottom) {
                        listener?.onImeHeightChanged(true, it)
                    } else {
                        listener?.onImeHeightChanged(false, it)
                    }
                }
                lastImeBottom = it
                schedulePadding()
            }
        }
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (!deferringEnabled) return super.onStart(animation, bounds)
        // No start callback is sent when the root has no insets; the direction comes from
        // isImeShown.
        ViewCompat.getRootWindowInsets(rootView)?.also {
            val shown = isImeShown()
            imeShown = shown
            runCatching {
                if (shown) {
                    listener?.onImeAnimationStart(true)
                } else {
                    listener?.onImeAnimationStart(false)
                }
            }
        }
        return super.onStart(animation, bounds)
    }

    /**
     * 延迟检查 IME 状态，如果状态与上次不同则调用回调
     */
    private fun scheduleDeferredCheck() {
        try {
            cancelPendingCheck()
            val wasShown = isImeShown()
            // The state is read now and compared with the state found when the Runnable runs after
            // deferDelayMs.
            Runnable { runDeferredCheck(wasShown) }.also {
                pendingRunnable = it
                handler.postDelayed(it, deferDelayMs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
