/*
 * Makes a NestedScrollView claim every touch gesture for itself while it scrolls and for a short
 * quiet period after the last scroll change. onScrollChanged raises a flag and restarts a
 * main-thread timer; when the timer fires the flag clears, and interception falls back to the
 * normal NestedScrollView decision.
 */
package com.ixvatia.common.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 智能嵌套滚动视图
 *
 * 该视图继承自 NestedScrollView。
 *
 * 功能说明：
 * - 当检测到滚动时，暂时拦截触摸事件。
 * - 当滚动停止一段时间后，恢复正常的触摸事件拦截判断。
 */
class SmartNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    private var recentlyScrolled = false
    private val handler = Handler(Looper.getMainLooper())

    private val idleDelayMillis = 500L
    private val idleRunnable = Runnable {
        recentlyScrolled = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return recentlyScrolled || super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        recentlyScrolled = true
        // Cancelling the pending reset first means only the latest scroll counts, so the flag
        // clears 500 ms after scrolling stops, not after it starts.
        handler.removeCallbacks(idleRunnable)
        handler.postDelayed(idleRunnable, idleDelayMillis)
    }
}
