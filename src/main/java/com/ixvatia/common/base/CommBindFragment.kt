/*
 * Gives a view-binding fragment a loading spinner and an inflated no-data panel, both placed into
 * the container returned by getContainer. Show and hide requests post runnables to the binding
 * root, first cancelling any pending runnable of the same kind, so the latest request runs on a
 * later pass. The spinner is created in onCreateView before the base class builds the view, while
 * the panel is inflated on first use and cached in errorView. Hiding detaches a view without
 * destroying it, and onDestroyView cancels all pending runnables.
 */
package com.ixvatia.common.base

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixvatia.common.R
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.removeParent
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.ClickHelper
import extension.getColorCompat

abstract class CommBindFragment<T : ViewBinding> : BaseBindFragment<T>() {

    private var errorView: View? = null
    private var loadingView: ProgressBar? = null
    private var showLoadingRunnable: Runnable? = null
    private var hideLoadingRunnable: Runnable? = null
    private var showErrorRunnable: Runnable? = null
    private var hideErrorRunnable: Runnable? = null

    private fun cancelAllCallbacks() {
        cancelLoadingCallbacks()
        cancelErrorCallbacks()
    }

    private fun cancelErrorCallbacks() {
        // Does nothing while viewBindingOrNull is null, so calling this without a binding is a
        // no-op and never reaches getViewBinding.
        viewBindingOrNull?.let {
            getViewBinding().root.removeCallbacks(showErrorRunnable)
            getViewBinding().root.removeCallbacks(hideErrorRunnable)
        }
    }

    private fun cancelLoadingCallbacks() {
        viewBindingOrNull?.let {
            getViewBinding().root.removeCallbacks(showLoadingRunnable)
            getViewBinding().root.removeCallbacks(hideLoadingRunnable)
        }
    }

    fun showNoDataView(textHint: String? = null, textBt: String? = null, retry: (() -> Unit)? = null) {
        // Returns without posting anything while the fragment has no host.
        host ?: return
        cancelErrorCallbacks()
        showErrorRunnable = Runnable { startNoDataView(textHint, textBt, retry) }
        getViewBinding().root.post(showErrorRunnable)

    }

    fun startNoDataView(textHint: String? = null, textBt: String? = null, retry: (() -> Unit)? = null) {
        var errView = errorView
        // Reuses the cached panel when it is a ViewGroup; otherwise it inflates a new one, and
        // returns early if there is no context to inflate with.
        if (errView !is ViewGroup) {
            context ?: return
            errView = layoutInflater.inflate(R.layout.view_err_data, null)
        }
        val tvHint = errView.findViewById<TextView>(R.id.tvHint)
        val layoutParams = tvHint.layoutParams as ViewGroup.MarginLayoutParams
        // The hint's top margin comes from getErrorTransY, which is 0 unless a subclass overrides
        // it.
        layoutParams.topMargin = getErrorTransY().toInt()
        tvHint.layoutParams = layoutParams
        // A null hint or button label becomes an empty string, so text left on a reused panel is
        // always replaced.
        tvHint.text = textHint ?: ""
        val button = errView.findViewById<Button>(R.id.btnRefresh)
        button.text = textBt ?: ""
        // Uses the same 600 ms tag-based debounce and ClickHelper check as the activity; without a
        // retry the button is hidden instead.
        if (retry != null) {
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val lastClickTime = button.getTag(R.id.id_tag_click)
                    if (lastClickTime == null || (SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600)) {
                        button.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    } else {
                        return
                    }
                    if (ClickHelper.canClick(hostContext)) retry()
                }
            })
            button.visible()
        } else button.gone()
        // Cached so later calls reuse the panel and hideErrorView has a view to detach.
        errorView = errView

        val container = getContainer()
        // The panel is attached only when it is detached and a container exists; otherwise it
        // stays built but is not shown.
        if (errView.parent == null && container != null) container.addView(errView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun startShowLoadingView(
        size: Int = hostContext.resources.getDimensionPixelSize(R.dimen.loading_view_size),
        gravity: Int = getErrorGravity(), transY: Float = getErrorTransY(), bgColor: Int = Color.TRANSPARENT,
    ) {
        val container = getContainer()
        // Layout arguments take effect only when the spinner is not attached and a container
        // exists.
        if (loadingView?.parent == null && container != null) {
            val params = FrameLayout.LayoutParams(size, size).apply {
                this.gravity = gravity
            }
            loadingView?.translationY = transY
            loadingView?.setBackgroundColor(bgColor)
            loadingView?.contentDescription = hostContext.getString(R.string.loading_data)
            container.addView(loadingView, params)
        }
    }

    fun hideStateViews() {
        hideLoadingView()
        hideErrorView()
    }

    fun hideLoadingView() {
        cancelLoadingCallbacks()
        // Nothing is posted when the spinner was never created.
        loadingView?.let {
            hideLoadingRunnable = Runnable { it.removeParent() }
            getViewBinding().root.post(hideLoadingRunnable)
        }
    }

    fun hideErrorView() {
        cancelErrorCallbacks()
        errorView?.let {
            hideErrorRunnable = Runnable { it.removeParent() }
            getViewBinding().root.post(hideErrorRunnable)
        }
    }

    open fun getErrorBgColor(): Int {
        return hostContext.getColorCompat(R.color.common_no_data_bg_color)
    }

    open fun getErrorGravity(): Int {
        return Gravity.CENTER
    }

    open fun getErrorHeight(): Int {
        val container = getContainer()
        // Falls back to the binding root's height when getContainer returns null.
        return container?.height ?: getViewBinding().root.height
    }

    open fun getErrorTransY(): Float {
        return 0f
    }

    fun showLoadingView() {
        cancelLoadingCallbacks()
        showLoadingRunnable = Runnable { startShowLoadingView() }
        getViewBinding().root.post(showLoadingRunnable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The spinner is created only once, so the same instance is kept when the fragment's view
        // is recreated.
        if (loadingView == null) {
            // 空点击事件，拦截点击避免穿透到下层
            loadingView = ProgressBar(hostContext).apply { setOnClickListener { } }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancels pending show and hide runnables before the view is torn down, so none of them
        // runs against a destroyed view.
        cancelAllCallbacks()
        super.onDestroyView()
    }
}
