/*
 * Adds a loading spinner and a reusable no-data/error view to a ViewBinding fragment, attached to
 * containers in its current view. Show and hide requests are posted to the binding root. Each kind
 * keeps its last posted Runnable, so a newer request cancels an older one that is still pending.
 * The spinner is built once in onCreateView and the no-data view is inflated on first show. Both
 * are detached in onDestroyView and attached again to the next view the next time they are shown.
 */
package com.ixvatia.base.mvvm

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixvatia.base.R
import com.ixvatia.base.utils.NetworkGuard
import common.ToastUtils2
import common.ViewUtils

/**
 * Base Fragment with loading/no-data status views backed by ViewBinding.
 */
abstract class CommBindFragment<T : ViewBinding> : BaseBindFragment<T>() {

    open val noDataBgColor: Int
        get() = ToastUtils2.getColor(
            requireHostContext(),
            R.color.common_no_data_bg_color
        )

    /**
     * Also used as the default gravity of the loading view in startLoadingView.
     */
    open val noDataGravity: Int
        get() = Gravity.CENTER

    /**
     * 内容区域高度，默认用 [rootContainer] 高度，无 rootContainer 时用根 view 高度。
     */
    open val contentHeight: Int
        get() = (rootContainer ?: requireBinding().root).height

    /** 无数据/加载视图垂直偏移。 */
    open val noDataTransY: Float
        get() = 0f

    /**
     * 无数据视图的挂载容器。默认 [rootContainer]。
     */
    open val contentContainer: ViewGroup?
        get() = rootContainer

    /** Whether the no-data (empty) view may show. */
    open fun enableEmptyView(): Boolean = true

    /**
     * Built once in onCreateView and kept across view recreations, since onCreateView only builds
     * it while this is null.
     */
    private var loadingView: ProgressBar? = null
    /**
     * Inflated on the first startNoDataView and reused after that, so text set by an earlier call
     * stays unless a later call replaces it.
     */
    private var noDataView: View? = null

    /**
     * The latest posted Runnable of each kind is kept only so removeCallbacks can take it off the
     * root's queue before it runs.
     */
    private var showLoadingRunnable: Runnable? = null
    private var hideLoadingRunnable: Runnable? = null
    private var showNoDataRunnable: Runnable? = null
    private var hideNoDataRunnable: Runnable? = null

    private fun cancelAllPendingCallbacks() {
        cancelLoadingCallbacks()
        cancelNoDataCallbacks()
    }

    private fun cancelNoDataCallbacks() {
        // Skipped when there is no binding, so cancelling from onDestroyView or before the view
        // exists does not go through requireBinding.
        if (bindingOrNull != null) {
            requireBinding().root.removeCallbacks(showNoDataRunnable)
            requireBinding().root.removeCallbacks(hideNoDataRunnable)
        }
    }

    private fun cancelLoadingCallbacks() {
        if (bindingOrNull != null) {
            requireBinding().root.removeCallbacks(showLoadingRunnable)
            requireBinding().root.removeCallbacks(hideLoadingRunnable)
        }
    }

    /**
     * 1. Show a loading view. Call [hideLoadingView] if you need to hide it.
     */
    fun showLoadingView() {
        // Cancelling first lets the last request in a frame win: showLoadingView and then
        // hideLoadingView before the next frame runs only the hide.
        cancelLoadingCallbacks()
        showLoadingRunnable = Runnable {
            startLoadingView()
        }
        requireBinding().root
            .post(showLoadingRunnable)
    }

    /**
     * 隐藏加载视图，post 到根 View 后再隐藏。
     */
    fun hideLoadingView() {
        cancelLoadingCallbacks()
        // Returns after the cancel, so a hide still drops a pending show even when there is no
        // spinner yet.
        val view = loadingView ?: return
        hideLoadingRunnable = Runnable { ViewUtils.gone(view) }
        requireBinding().root.post(hideLoadingRunnable)
    }

    /**
     * 隐藏无数据/错误视图，post 到根 View 后再隐藏。
     */
    fun hideNoDataView() {
        cancelNoDataCallbacks()
        // Before the first show has run, noDataView is null. So showNoDataView followed by
        // hideNoDataView in the same frame drops the show and posts nothing, and no view appears.
        val view = noDataView ?: return
        hideNoDataRunnable = Runnable { ViewUtils.gone(view) }
        requireBinding().root.post(hideNoDataRunnable)
    }

    /**
     * 隐藏加载和无数据视图。
     */
    fun hideAllStatusViews() {
        hideLoadingView()
        hideNoDataView()
    }

    /**
     * 1. Show an error view. Call [hideNoDataView] if you need to hide it.
     */
    fun showNoDataView(
        textHint: String? = null,
        textBt: String? = null,
        setViewProperties: ((tvNoData: TextView, btRetry: Button) -> Unit)? = null,
        retry: (() -> Unit)? = null
    ) {
        // Returns before any callback is cancelled when the fragment has no host or no empty view.
        if (host == null || !enableEmptyView()) return
        cancelNoDataCallbacks()
        showNoDataRunnable = Runnable {
            startNoDataView(textHint, textBt, setViewProperties, retry)
        }
        requireBinding().root.post(showNoDataRunnable)
    }

    fun startNoDataView(
        textHint: String? = null,
        textBt: String? = null,
        setViewProperties: ((tvNoData: TextView, btRetry: Button) -> Unit)? = null,
        retry: (() -> Unit)? = null
    ) {
        //1. 如果已经有视图，重用视图
        val viewMgr: View = noDataView as? ViewGroup
            ?: run {
                // context 为 null 说明 Fragment 已 detach，不再 inflate
                context ?: return
                // Inflated without a parent, so the layout's root params are not used; the view
                // gets MATCH_PARENT params when it is added below.
                layoutInflater.inflate(R.layout.view_err_data, null)
            }
        val tvNoData = viewMgr.findViewById<TextView>(R.id.tvHint)
        (tvNoData.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Set again on every call, so an override of noDataTransY applies to a reused view
            // too; the default 0f gives a top margin of 0.
            it.topMargin = noDataTransY.toInt()
            tvNoData.layoutParams = it
        }

        // A null hint keeps whatever text the view already shows, either from the layout or from
        // an earlier call.
        if (textHint != null) {
            tvNoData.text = textHint
        }
        val btRetry = viewMgr.findViewById<Button>(R.id.btnRefresh)
        if (textBt != null) {
            btRetry.text = textBt
        }
        if (retry != null) {
            btRetry.setOnClickListener(
                ThrottledClickListener(
                    btRetry,
                    this,
                    retry
                )
            )
            // Invisible rather than gone, so the hint's position stays the same whether or not a
            // retry is offered.
            ViewUtils.visible(btRetry)
        } else {
            ViewUtils.invisible(btRetry)
        }
        if (setViewProperties != null) {
            // Runs after all defaults are applied, so the callback can override the text,
            // visibility or listener set above.
            setViewProperties.invoke(tvNoData, btRetry)
        }

        // 3. 重新赋值给 noDataView，方便后续重用判断
        noDataView = viewMgr
        // Needed because hideNoDataView only sets the view to gone, and the view stays attached to
        // its parent.
        ViewUtils.visible(viewMgr)

        // 4. 添加到 UI 树
        val parent = contentContainer
        // Added only when detached. With no contentContainer the view is configured but not shown.
        if (viewMgr.parent == null && parent != null) {
            parent.addView(
                viewMgr,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Does not create the spinner; it relies on onCreateView having built it. Size, gravity,
     * offset and background take effect only when the spinner is attached.
     */
    fun startLoadingView(
        size: Int = requireHostContext().resources.getDimensionPixelSize(R.dimen.loading_view_size),
        gravity: Int = noDataGravity,
        transY: Float = noDataTransY,
        bgColor: Int = Color.TRANSPARENT
    ) {
        loadingView?.let { ViewUtils.visible(it) }
        val parent = rootContainer
        if (loadingView?.parent == null && parent != null) {
            val lp = FrameLayout.LayoutParams(size, size)
            lp.gravity = gravity
            loadingView?.let {
                it.translationY = transY
                it.setBackgroundColor(bgColor)
                it.contentDescription = requireHostContext().getString(R.string.loading_data)
                parent.addView(it, lp)
            }
        }
    }

    /**
     * The spinner is built before super.onCreateView, so it exists before any show request can be
     * posted to the new root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (loadingView == null) {
            loadingView = ProgressBar(requireHostContext()).apply {
                indeterminateTintList =
                    ColorStateList.valueOf(
                        ToastUtils2.getColor(
                            requireHostContext(),
                            R.color.common_black
                        )
                    )
                // 空点击实现：加载视图拦截点击
                setOnClickListener { onLoadingBarClick(it) }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onLoadingBarClick(view: View) {
    }

    override fun onDestroyView() {
        cancelAllPendingCallbacks()
        // Detaching is required because a View that still has a parent cannot be added to the next
        // view's container.
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        noDataView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        super.onDestroyView()
    }

    /**
     * 重复点击过滤：600ms 内重复点击忽略，点击时再检查网络，无网不执行 [retry]。
     */
    private class ThrottledClickListener(
        private val view: View,
        private val owner: CommBindFragment<*>,
        private val retry: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val key = R.id.id_tag_click
            val last = view.getTag(key)
            // Example: a click at 1000 ms stores 1000. A click at 1500 ms (500 ≤ 600) is ignored
            // and leaves the tag unchanged. A click at 1700 ms (700 > 600) passes.
            if (last != null && SystemClock.elapsedRealtime() - last.toString().toLong() <= 600L) return
            // The time is recorded before the network check, so a click made while offline still
            // starts the 600 ms window.
            view.setTag(key, SystemClock.elapsedRealtime())
            if (!NetworkGuard.isAvailable(owner.requireHostContext())) return
            retry()
        }
    }
}
