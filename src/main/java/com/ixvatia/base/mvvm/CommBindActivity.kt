package com.ixvatia.base.mvvm

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.NetworkUtils
import com.ixvatia.base.R
import com.ixvatia.base.utils.NetworkGuard
import common.ActivityHelper
import common.ToastUtils2
import common.ViewUtils
import screen.ScreenHelper

/**
 * Base Activity with loading/no-data status views backed by ViewBinding.
 */
abstract class CommBindActivity<T : ViewBinding> : BaseBindActivity<T>() {

    open val errorViewBgColor: Int
        get() = ToastUtils2.getColor(this, R.color.common_no_data_bg_color)

    open val errorViewGravity: Int
        get() = Gravity.CENTER

    open val rootWidth: Int
        get() = ActivityHelper.contentView(this).width

    open val errorViewTransY: Float
        get() = ScreenHelper.getContentOffset(this)

    private var loadingView: ProgressBar? = null
    private var errorView: TextView? = null

    private var showLoadingRunnable: Runnable? = null
    private var showErrorRunnable: Runnable? = null
    private var hideLoadingRunnable: Runnable? = null
    private var hideErrorRunnable: Runnable? = null

    fun cancelPendingRunnables() {
        cancelLoadingCallbacks()
        cancelErrorCallbacks()
    }

    fun cancelErrorCallbacks() {
        binding.root.removeCallbacks(showErrorRunnable)
        binding.root.removeCallbacks(hideErrorRunnable)
    }

    fun cancelLoadingCallbacks() {
        binding.root.removeCallbacks(showLoadingRunnable)
        binding.root.removeCallbacks(hideLoadingRunnable)
    }

    /**
     * 1. Show an error view. Call [hideErrorView] if you need to hide it.
     */
    fun showErrorView(
        msg: String? = "",
        retry: (() -> Unit)? = null
    ) {
        // Cancel pending show/hide callbacks so an earlier one cannot override this request.
        cancelErrorCallbacks()
        // The show is posted, so it runs after layout and after any work already queued on the
        // content view.
        showErrorRunnable = Runnable {
            startErrorView(msg, retry = retry)
        }
        // Posted to the content view but cancelled through binding.root, so cancelling works only
        // if both share one message queue.
        ActivityHelper.contentView(this)
            .post(showErrorRunnable)
    }

    fun startErrorView(
        msg: String? = "",
        transY: Float = errorViewTransY,
        height: Int = rootWidth,
        gravity: Int = errorViewGravity,
        bgColor: Int = errorViewBgColor,
        retry: (() -> Unit)? = null
    ) {
        // The view is built once and reused; later calls only update its text, click listener and
        // attachment.
        if (errorView == null) {
            errorView = TextView(ActivityHelper.context(this)).apply {
                isClickable = true
                // Chooses the default text by the NetworkUtils.L() result; a non-blank msg below
                // replaces it.
                setText(if (NetworkUtils.isConnected()) R.string.load_failed_retry else R.string.network_err_retry)
                setTextColor(ToastUtils2.getColor(this@CommBindActivity, R.color.common_no_data_text_color))
                this.gravity = Gravity.CENTER
                // This runs after the colour resource is applied, so the text always ends up
                // black.
                setTextColor(Color.BLACK)
            }
        }
        // A null or blank msg keeps whatever text the view already shows, including a message from
        // an earlier call.
        if (!msg.isNullOrBlank()) {
            errorView?.text = msg
        }
        // Click listener ignores repeated clicks within 600ms.
        if (retry != null) {
            // A new listener is built on each call, so a repeat call replaces the retry action and
            // starts a fresh throttle.
            errorView?.setOnClickListener(ThrottledClickListener(errorView!!, this, retry))
        } else {
            errorView?.setOnClickListener(null)
        }
        // Size, translation and background apply only when the view is first attached; a view
        // hidden with gone keeps its parent, so it is made visible again here.
        errorView?.visibility = View.VISIBLE
        if (errorView?.parent == null) {
            // The height argument defaults to rootWidth, so the minimum height equals the content
            // width.
            errorView?.minWidth = height
            errorView?.minHeight = height
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            lp.gravity = gravity
            errorView?.let {
                it.translationY = transY
                it.setBackgroundColor(bgColor)
                ActivityHelper.contentView(this).addView(it, lp)
            }
        }
    }

    /** Whether this page shows the base loading view; a page that shows its own turns it off. */
    open fun shouldShowLoading(): Boolean = true

    /**
     * 1. Show a loading view. Call [hideLoadingView] if you need to hide it.
     */
    fun showLoadingView(msg: String = "") {
        if (!shouldShowLoading()) return
        cancelLoadingCallbacks()
        // Only the latest request stays queued, because the earlier show and hide runnables were
        // just removed.
        showLoadingRunnable = Runnable {
            startLoadingView(msg)
        }
        ActivityHelper.contentView(this)
            .post(showLoadingRunnable)
    }

    fun startLoadingView(
        msg: String? = "",
        size: Int = resources.getDimensionPixelSize(R.dimen.loading_view_size),
        gravity: Int = errorViewGravity,
        transY: Float = errorViewTransY,
        bgColor: Int = Color.TRANSPARENT
    ) {
        if (loadingView == null) {
            loadingView = ProgressBar(ActivityHelper.context(this)).apply {
                indeterminateTintList =
                    ColorStateList.valueOf(
                        ToastUtils2.getColor(
                            this@CommBindActivity,
                            R.color.common_black
                        )
                    )
            }
        }
        // Like the error view, settings apply only on first attach; gone does not detach the view,
        // so visibility is restored here on each show.
        loadingView?.visibility = View.VISIBLE
        if (loadingView?.parent == null) {
            val lp = FrameLayout.LayoutParams(size, size)
            lp.gravity = gravity
            loadingView?.let {
                it.translationY = transY
                it.setBackgroundColor(bgColor)
                ActivityHelper.contentView(this).addView(it, lp)
            }
        }
    }

    /**
     * 1. Show the no-data status view. Call [hideErrorView] if you need to hide it.
     */
    fun showNoData() {
        showErrorView(getString(R.string.this_model_has_no_data))
    }

    /**
     * Queued runnables are removed first so none runs against a destroyed Activity.
     */
    override fun onDestroy() {
        cancelPendingRunnables()
        super.onDestroy()
    }

    /**
     * Hides the loading view; the hide is posted to the content view.
     */
    fun hideLoadingView() {
        cancelLoadingCallbacks()
        hideLoadingRunnable = Runnable { loadingView?.let { ViewUtils.gone(it) } }
        ActivityHelper.contentView(this)
            .post(hideLoadingRunnable)
    }

    /**
     * Hides the error/no-data view; the hide is posted to the content view.
     */
    fun hideErrorView() {
        cancelErrorCallbacks()
        hideErrorRunnable = Runnable { errorView?.let { ViewUtils.gone(it) } }
        ActivityHelper.contentView(this)
            .post(hideErrorRunnable)
    }

    /**
     * Hides both loading and error/no-data views.
     */
    fun hideAllStatusViews() {
        hideLoadingView()
        hideErrorView()
    }

    /**
     * Override to false when this Activity must keep its FragmentManager state.
     * Default is true.
     */
    open fun shouldClearFragmentsOnCreate(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes fragments restored from saved state; each removal is committed separately and
        // may be lost if state is already saved.
        if (shouldClearFragmentsOnCreate()) {
            supportFragmentManager.fragments.forEach {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Clearing the returned list does not undo the transactions; it only empties that
            // list.
            supportFragmentManager.fragments.clear()
        }
    }

    /**
     * 重复点击过滤：600ms 内重复点击忽略，点击时再检查网络，有网才执行 [retry]。
     */
    private class ThrottledClickListener(
        private val view: View,
        private val activity: CommBindActivity<*>,
        private val retry: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val key = R.id.id_tag_click
            val last = view.getTag(key)
            // The tag holds the time of the last accepted click. A click within 600ms of it is
            // dropped, e.g. 1000 then 1500 drops the second click, while 1601 runs.
            if (last != null && SystemClock.elapsedRealtime() - last.toString().toLong() <= 600L) return
            // The time is recorded before the network check, so a click with no network still
            // starts the 600ms window.
            view.setTag(key, SystemClock.elapsedRealtime())
            if (!NetworkGuard.isAvailable(ActivityHelper.context(activity))) return
            retry()
        }
    }
}
