package com.ixvatia.core.react_native_bridge.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Choreographer
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.ReactRootView
import com.ixvatia.core.react_native_bridge.delegate.PageHost
import com.ixvatia.core.react_native_bridge.delegate.ReactNativeDelegate
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Hosts one React Native root view and throttles its layout and drawing.
 */
class RNViewContainer @JvmOverloads constructor(
    context: android.content.Context, attrs: android.util.AttributeSet? = null
) : FrameLayout(context, attrs), PageHost {
    // —— 复用支持字段 ——
    private var bundle: Bundle? = null
    private var delegate: ReactNativeDelegate? = null
    private var rootView: ReactRootView? = null
    private var activity: FragmentActivity? = null
    private var startPending = true

    @Volatile private var drawEnabled: Boolean = true
    private var handler: Handler? = null
    private var hideRunnable: Runnable? = null

    // 去重优化字段
    private val layoutPending = AtomicBoolean(false)
    /**
     * Starts at 0, so a first call with both specs 0 (UNSPECIFIED, size 0) is served from the
     * cache as 0x0 without measuring.
     */
    private var lastWidthSpec = 0
    private var lastHeightSpec = 0
    private var lastMeasuredWidth = 0
    private var lastMeasuredHeight = 0

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, componentName: String, bundle: Bundle): RNViewContainer {
            // The root view is created and added here, but start waits for onAttachedToWindow.
            val container = RNViewContainer(activity)
            container.loadComponent(activity, componentName, bundle)
            return container
        }
    }

    init {
        // 透明背景，无前景
        setBackgroundColor(Color.TRANSPARENT)
        foreground = null

        // 禁止获取焦点
        isFocusable = false
        isFocusableInTouchMode = false
    }

    /**
     * ★ 调用 RN 侧发事件的方法（对外暴露）
     */
    fun sendEvent(eventName: String, message: Map<String, Any>) {
        delegate?.sendEvent(eventName, message)
    }

    /**
     * 创建 rootView（不 start 实例）
     */
    private fun loadComponent(
        activity: FragmentActivity, componentName: String, bundle: Bundle
    ) {
        this.activity = activity
        this.bundle = bundle
        delegate = ReactNativeDelegate(this, componentName)
        val newRoot = delegate?.createRootView()
        if (newRoot != null) {
            try {
                rootView = newRoot
                rootView?.setBackgroundColor(Color.TRANSPARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 清掉旧 view（保险）
            removeAllViews()

            // The RN root fills the container; any earlier child is removed first, so only one
            // root view is ever present.
            newRoot.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            addView(newRoot)
        }
    }

    /**
     * Always false: each container is built fresh by create.
     */
    fun isReused(): Boolean = false

    /**
     * 在容器首次被 attach 到 window 时启动 RN
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // start runs once, on the first attach; later re-attaches reuse the running instance.
        if (startPending) {
            delegate?.start()
            startPending = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // hideRunnable is null until setDrawEnabled(true) has run once; handler is null too in
        // that case, so the call is skipped.
        handler?.removeCallbacks(hideRunnable!!)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Timber.Forest.d("onLayout => [${this.hashCode()}]")
    }

    /**
     * 重写测量方法以避免重复测量同一尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 和上一次测量尺寸一样，就直接复用已测量的宽高
        if (widthMeasureSpec == lastWidthSpec && heightMeasureSpec == lastHeightSpec
        ) {
            // The cache is valid only while the specs match exactly; any spec change takes the
            // full measure and refreshes all four cached values.
            setMeasuredDimension(lastMeasuredWidth, lastMeasuredHeight)
            Timber.Forest.d("onMeasure skipped => [${this.hashCode()}]")
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        lastWidthSpec = widthMeasureSpec
        lastHeightSpec = heightMeasureSpec
        lastMeasuredWidth = measuredWidth
        lastMeasuredHeight = measuredHeight

        Timber.Forest.d("onMeasure => [${this.hashCode()}]")
    }

    /**
     * 重写 requestLayout，避免无效重复布局请求
     */
    override fun requestLayout() {
        // 隐藏状态下，不执行
        if (!drawEnabled) return

        // 非主线程 post 回主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // requestLayout can arrive off the main thread; it is re-posted so the flag and the
            // view hierarchy are touched only on the main thread.
            post { requestLayout() }
            return
        }

        // 已经排队过，不再重复
        if (layoutPending.compareAndSet(false, true)) {
            // Only the first request before the next frame reaches super; later ones are dropped
            // until the Choreographer callback clears the flag, so at most one layout pass is
            // requested per frame.
            super.requestLayout()
            Choreographer.getInstance().postFrameCallback {
                layoutPending.set(false)
            }
        } else {
            Timber.Forest.d("requestLayout merged => [${this.hashCode()}]")
        }
    }

    /**
     * true allows drawing for 500 ms; false stops drawing immediately and cancels the pending
     * hide.
     */
    fun setDrawEnabled(enable: Boolean) {
        if (enable) {
            drawEnabled = true
            invalidate() // 重绘

            // 如果 handler / runnable 未初始化，则初始化
            if (this.handler == null) {
                this.handler = Handler(Looper.getMainLooper())
            }
            if (hideRunnable == null) {
                // Created once and reused, so removeCallbacks always matches the pending hide.
                hideRunnable = Runnable {
                    drawEnabled = false
                }
            }

            // 取消上一次隐藏请求并重新调度新的
            handler!!.removeCallbacks(hideRunnable!!)
            // Each enable call restarts a 500 ms window; if it is not called again within that
            // time, drawing turns off again.
            handler!!.postDelayed(hideRunnable!!, 500)

        } else {
            drawEnabled = false
            // 取消待执行的隐藏请求
            handler?.removeCallbacks(hideRunnable!!)
        }
    }

    /**
     * 仅在允许绘制时分发子 View 绘制
     */
    override fun dispatchDraw(canvas: android.graphics.Canvas?) {
        // When drawing is disabled, neither children nor this view are drawn, and layout requests
        // are also ignored.
        if (drawEnabled) {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * 仅在允许绘制时执行绘制
     */
    override fun draw(canvas: android.graphics.Canvas?) {
        if (drawEnabled) {
            super.draw(canvas)
        }
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
    }

    override fun getExtrasBundle(): Bundle? {
        return bundle
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        // activity is set only by loadComponent, so this throws for a container built without
        // create.
        return activity!!
    }

    override fun getPageActivity(): Activity {
        return activity!!
    }

    override fun getPageContext(): Context {
        return context
    }
}
