/*
 * Shows a one-off bubble above a target view, pointing at an icon, with a coin cost or custom
 * text. Companion entry points build a new instance, and showTip attaches it full-screen to the
 * activity's content view and positions it after measurement. The tip is dismissed on any touch,
 * after 5 s, when the visible window height changes, or when the lifecycle owner is destroyed.
 * showWhenReady adds a stored once-only flag and waits for the soft keyboard, sharing a BooleanRef
 * between a layout listener and a timeout so only one of them shows the tip. lastDismissTime is
 * shared by all instances and drops show requests made within 500 ms of the last dismiss.
 */
package com.ixvatia.chat.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ViewCoinsTipPopupBinding
import com.ixvatia.utils.KeyValueStore
import ext.ViewUtils
import ext.dp
import ext.dp as dpPx
import kotlin.jvm.internal.Ref

class CoinsTipPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val binding = ViewCoinsTipPopupBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )
    /**
     * Main-thread handler that runs the 5 s auto-dismiss; dismiss removes the pending runnable so
     * it cannot fire after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null
    
    // 用于监听键盘变化
    private var lastWindowHeight = 0
    /**
     * Dismisses the tip when the height of the content view's visible frame changes, such as when
     * the keyboard opens or closes. The first callback only records the height, because
     * lastWindowHeight starts at 0.
     */
    @SuppressLint("DiscouragedApi")
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val activity = context as? Activity ?: return@OnGlobalLayoutListener
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rect.height()
        
        if (lastWindowHeight != 0 && screenHeight != lastWindowHeight) {
            // 键盘高度变化，关闭弹窗
            dismiss()
        }
        lastWindowHeight = screenHeight
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showTip(target: View, coinsCost: Int, isAutoShow: Boolean, iconWidth: Int = 24, text: CharSequence? = null) {
        hideRunnable?.let { handler.removeCallbacks(it) }

        // A hidden target has no position to point at, so nothing is attached or registered.
        if (target.visibility != View.VISIBLE) {
            return
        }

        // Find the root content view
        val activity = context as? Activity ?: return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        
        // Register layout listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        
        // Register lifecycle observer
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        // Custom text wins; otherwise the cost is formatted into the string resource.
        binding.tvContent.text = text ?: context.getString(R.string.chat_coins_tip, coinsCost.toString())

        // Kept invisible until positionBubble sets its margins, so it is never seen at its default
        // spot; an invisible view is still measured.
        ViewUtils.invisible(binding.llContent)

        // Deferred so it runs after this view is added below and llContent has a measured size to
        // place by.
        binding.llContent.post {
            positionBubble(target, iconWidth, rootView)
        }

        // Add this view to the root
        rootView.addView(this, LayoutParams(-1, -1))
        
        // Dismiss on any touch
        binding.root.setOnTouchListener { _, _ ->
            dismiss()
            // Returning false leaves the touch unconsumed, so it can still reach other handlers
            // after the tip is dismissed.
            false  // Allow event to propagate
        }

        // Save first show state if this is auto-show
        if (isAutoShow) {
            // Only automatic shows set the stored flag, so a tap through show or showImmediately
            // never stops showWhenReady from showing the tip once.
            saveFirstShowCompleted()
        }

        // Auto dismiss after delay
        hideRunnable = Runnable { dismiss() }
        // The tip dismisses itself 5000 ms after showing, unless dismiss ran earlier and removed
        // this runnable.
        handler.postDelayed(hideRunnable!!, 5000)
    }

    /**
     * Centres the bubble over the icon, clamps it to a 16 dp side margin, then moves the arrow so
     * it still points at the icon centre. Example at 3 px per dp: targetX 300 and a 24 dp icon
     * give iconCenterX 336. A 600 px bubble gives popupX 36, which is below the 48 px margin, so
     * popupX becomes 48. The arrow margin is then 336 − 48 − 42 = 246, inside the range 42..516.
     */
    private fun positionBubble(target: View, iconWidth: Int, rootView: ViewGroup) {
        val locationOnScreen = IntArray(2)
        target.getLocationOnScreen(locationOnScreen)
        val rootLocation = IntArray(2)
        rootView.getLocationOnScreen(rootLocation)
        // Subtracting the root's screen position gives coordinates inside rootView, which the
        // margins below are measured from.
        val targetX = locationOnScreen[0] - rootLocation[0]
        val targetY = locationOnScreen[1] - rootLocation[1]

        val targetWidth = target.width
        val popupWidth = binding.llContent.measuredWidth
        val popupHeight = binding.llContent.measuredHeight

        val offsetY = 10.dp 
        // The icon is taken to sit at the target's left edge, so its centre is half the icon width
        // in from targetX.
        val iconCenterX = targetX + iconWidth.dp / 2
        
        val screenWidth = rootView.width
        val margin = 16.dp
        
        // 1. 气泡居中显示在图标上方
        // 2. 但如果气泡超出屏幕边界，则调整气泡使其完全显示在屏幕内
        
        // 计算气泡位置：先尝试居中显示
        var popupX = iconCenterX - popupWidth / 2
        // The bubble's bottom sits 10 dp above the target's top edge.
        val popupY = targetY - popupHeight - offsetY
        
        // 如果气泡超出左边界，调整到屏幕内
        if (popupX < margin) {
            popupX = margin
        }
        // 如果气泡超出右边界，调整到屏幕内
        else if (popupX + popupWidth > screenWidth - margin) {
            popupX = screenWidth - popupWidth - margin
        }

        val popupLayoutParams = LayoutParams(-2, -2)
        popupLayoutParams.leftMargin = popupX
        popupLayoutParams.topMargin = popupY
        binding.llContent.layoutParams = popupLayoutParams

        // 计算箭头在气泡内的位置（相对于气泡左边缘）
        // 箭头应该指向图标中心，无论气泡是否被调整
        val arrowRelativeX = iconCenterX - popupX - 14.dp
        
        // 限制箭头在气泡边框内
        val minArrow = 14.dpPx
        val maxArrow = popupWidth - 28.dp
        // Keeps the arrow at least 14 dp from the bubble's left edge and 28 dp from its right
        // edge.
        val clampedX = arrowRelativeX.coerceIn(minArrow, maxArrow)

        val arrowLayoutParams = binding.ivArrow.layoutParams as LinearLayout.LayoutParams
        arrowLayoutParams.leftMargin = clampedX
        arrowLayoutParams.gravity = Gravity.START
        binding.ivArrow.layoutParams = arrowLayoutParams

        ViewUtils.show(binding.llContent)
    }

    /**
     * Cancels the timer, hides and detaches the view, stamps the dismiss time, then unregisters
     * the layout listener and the lifecycle observer. Exceptions are caught and printed, so none
     * reach the touch, timer or lifecycle caller.
     */
    fun dismiss() {
        try {
            hideRunnable?.let { handler.removeCallbacks(it); hideRunnable = null }
            ViewUtils.gone(this)
            (parent as? ViewGroup)?.removeView(this)
            // Read by the companion's interval checks, which drop shows requested too soon after
            // this moment.
            lastDismissTime = SystemClock.elapsedRealtime()

            // Unregister listeners
            val activity = context as? Activity ?: return
            activity.findViewById<ViewGroup>(android.R.id.content)
                .viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the tip when the host lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dismiss()
    }


    companion object {
        private const val FIRST_SHOW_KEY = "key_coins_tip_first_show_completed"
        private const val MIN_SHOW_INTERVAL_MS = 500L
        /**
         * Shared across instances; it stays 0 until the first dismiss.
         */
        private var lastDismissTime = 0L

        /** Shows the tip above [target] at once (a tap on the coin view). */
        fun show(target: View, coinsCost: Int, iconWidth: Int = 24) =
            CoinsTipPopupView(target.context).showTip(target, coinsCost, false, iconWidth)

        /**
         * Check if this is the first time showing the popup
         */
        fun isFirstShow(): Boolean {
            // A missing key reads as false, so the tip counts as not yet shown until
            // saveFirstShowCompleted runs.
            return !KeyValueStore.getInstance().getBoolean(FIRST_SHOW_KEY, false)
        }

        /**
         * Mark that first show has been completed
         */
        private fun saveFirstShowCompleted() {
            KeyValueStore.getInstance().putBoolean(FIRST_SHOW_KEY, true)
        }

        /**
         * Shows the tip if it has not been shown automatically before.
         * If the keyboard is already up the tip is shown after [minDelayMs];
         * otherwise it waits for the keyboard to come up, at most [maxDelayMs].
         */
        fun showWhenReady(
            context: Context,
            target: View,
            coinsCost: Int,
            minDelayMs: Long = 500L,
            maxDelayMs: Long = 600L,
            iconWidth: Int = 24
        ) {
            try {
                if (!isFirstShow()) {
                    return
                }

                // Example: a tip dismissed at 10 000 ms drops a request made at 10 300 ms but lets
                // one made at 10 600 ms go ahead.
                if (SystemClock.elapsedRealtime() - lastDismissTime < MIN_SHOW_INTERVAL_MS) {
                    return
                }

                val activity = context as? Activity ?: return
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = rootView.height
                val keypadHeight = screenHeight - rect.bottom
                // The keyboard counts as up when the space below the visible frame is more than a
                // quarter of the content height. For example, 800 px below a 2000 px view is up,
                // since 800 > 500.
                val result = keypadHeight > screenHeight * 0.25

                if (result) {
                    // 键盘已弹起，延迟 minDelayMs 显示
                    target.postDelayed({showIfVisible(target, context, coinsCost, iconWidth)}, minDelayMs)
                } else {
                    // 键盘未弹起，监听布局变化
                    val shown = Ref.BooleanRef()
                    // A fresh handler for each call, so clearing its queue in the listener cancels
                    // only this call's timeout.
                    val keyboardHandler = Handler(Looper.getMainLooper())

                    val listener = LayoutShowListener(
                        shown, rootView, screenHeight, keyboardHandler, 
                        target, minDelayMs, context, coinsCost, iconWidth
                    )

                    rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

                    // 监听超时，maxDelayMs 后尝试显示
                    keyboardHandler.postDelayed(
                        { showOnceAfterTimeout(shown, rootView, listener, target, context, coinsCost, iconWidth) },
                        maxDelayMs
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun showIfVisible(target: View, context: Context, coinsCost: Int, iconWidth: Int) {
            if (target.visibility == View.VISIBLE) {
                CoinsTipPopupView(context).showTip(target, coinsCost, true, iconWidth)
            }
        }

        private fun showOnceAfterTimeout(
            shown: Ref.BooleanRef,
            rootView: ViewGroup,
            listener: ViewTreeObserver.OnGlobalLayoutListener,
            target: View,
            context: Context,
            coinsCost: Int,
            iconWidth: Int
        ) {
            // Claims the show and unregisters the listener, so a keyboard that opens later cannot
            // show a second tip.
            if (!shown.element) {
                shown.element = true
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)

                if (target.visibility == View.VISIBLE) {
                    CoinsTipPopupView(context).showTip(target, coinsCost, true, iconWidth)
                }
            }
        }

        /**
         * Watches rootView layouts until the keyboard is detected, then cancels the timeout and
         * shows the tip after minDelayMs. screenHeight is the content height captured when the
         * listener was created, not re-read on each layout.
         */
        private class LayoutShowListener(
            private val shown: Ref.BooleanRef,
            private val rootView: ViewGroup,
            private val screenHeight: Int,
            private val handler: Handler,
            private val target: View,
            private val minDelayMs: Long,
            private val context: Context,
            private val coinsCost: Int,
            private val iconWidth: Int
        ) : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                if (shown.element) return

                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val keypadHeight = screenHeight - rect.bottom
                if (keypadHeight > screenHeight * 0.25) {
                    // 检测到键盘弹起
                    shown.element = true
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    handler.removeCallbacksAndMessages(null)
                    target.postDelayed({showIfVisible(target, context, coinsCost, iconWidth)}, minDelayMs)
                }
            }
        }

        /** Like the cost tip, with the given text (e.g. a free quota or a price rule). */
        fun showImmediately(context: Context, target: View, text: CharSequence, iconWidth: Int = 24) {
            // The text variant passes 0 as the cost, which goes unused because the given text
            // replaces the formatted string.
            if (SystemClock.elapsedRealtime() - lastDismissTime < MIN_SHOW_INTERVAL_MS) return
            CoinsTipPopupView(context).showTip(target, 0, false, iconWidth, text)
        }

        fun showImmediately(
            context: Context,
            target: View,
            coinsCost: Int,
            iconWidth: Int = 24
        ) {
            try {
                if (SystemClock.elapsedRealtime() - lastDismissTime < MIN_SHOW_INTERVAL_MS) {
                    return
                }

                val popupView = CoinsTipPopupView(context)
                popupView.showTip(target, coinsCost, false, iconWidth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
