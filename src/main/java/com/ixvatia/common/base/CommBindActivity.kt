/*
 * Shows and hides a loading spinner and an error or no-data text view laid directly over the
 * activity's decor view. Each public show or hide call first cancels the pending runnables of the
 * same kind and then posts a new one to the decor view. The last request of each kind therefore
 * wins, and the view work runs on a later pass of the main thread's queue. The start methods build
 * each view once and attach it, while the hide runnables only detach it. Subclasses can move or
 * recolor the error view through the four getter hooks, and onDestroy cancels any runnables still
 * pending.
 */
package com.ixvatia.common.base

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.NetworkUtils
import com.ixvatia.common.R
import com.ixvatia.common.extfun.removeParent
import com.ixvatia.common.utils.ClickHelper
import display.DisplayUtils
import extension.getActivityContext
import extension.getColorCompat
import extension.getDecorView

abstract class CommBindActivity<T : ViewBinding> : BaseBindActivity<T>() {

    /**
     * Created lazily by startErrorView and kept for the activity's lifetime; detaching it from its
     * parent hides it without discarding it.
     */
    private var errorView: TextView? = null
    private var loadingView: ProgressBar? = null

    /**
     * Each field holds the most recent runnable posted for that action, so the cancel methods can
     * pull it from the decor view's queue before it runs.
     */
    private var showLoadingRunnable: Runnable? = null
    private var showErrorRunnable: Runnable? = null
    private var hideLoadingRunnable: Runnable? = null
    private var hideErrorRunnable: Runnable? = null

    /**
     * Cancels any pending error show or hide, then detaches the error view on a later pass; if the
     * view was never created, the posted runnable does nothing.
     */
    fun hideErrorView() {
        cancelErrorCallbacks()
        hideErrorRunnable = Runnable { errorView?.removeParent() }
        getDecorView().post(hideErrorRunnable)
    }

    fun hideStateViews() {
        hideLoadingView()
        hideErrorView()
    }

    fun hideLoadingView() {
        cancelLoadingCallbacks()
        hideLoadingRunnable = Runnable { loadingView?.removeParent() }
        getDecorView().post(hideLoadingRunnable)
    }

    open fun getErrorBgColor(): Int {
        return getColorCompat(R.color.common_no_data_bg_color)
    }

    open fun getErrorGravity(): Int {
        return Gravity.CENTER
    }

    open fun getErrorWidth(): Int {
        // Before the decor view has been laid out its width is 0, so a default resolved that early
        // yields a zero size.
        return getDecorView().width
    }

    open fun getErrorTransY(): Float {
        return DisplayUtils.getTopOffset(this)
    }

    fun cancelPendingViews() {
        cancelLoadingCallbacks()
        cancelErrorCallbacks()
    }

    /**
     * 取消显示、隐藏提示框的runnable
     */
    fun cancelErrorCallbacks() {
        // Callbacks are removed from the decor view they were posted to;
        // removeCallbacks with a null runnable removes nothing.
        getDecorView().removeCallbacks(showErrorRunnable)
        getDecorView().removeCallbacks(hideErrorRunnable)
    }

    /**
     * 取消显示、隐藏加载视图的runnable
     */
    fun cancelLoadingCallbacks() {
        getDecorView().removeCallbacks(showLoadingRunnable)
        getDecorView().removeCallbacks(hideLoadingRunnable)
    }

    /**
     * A second call before the post runs replaces the first, so only the latest message and retry
     * callback are used.
     */
    fun showErrorView(msg: String? = "", reTry: (() -> Unit)? = null) {
        cancelErrorCallbacks()
        showErrorRunnable = Runnable { startErrorView(msg, retry = reTry) }
        getDecorView().post(showErrorRunnable)
    }

    fun showLoadingView(msg: String = "") {
        cancelLoadingCallbacks()
        showLoadingRunnable = Runnable { startLoadingView(msg) }
        getDecorView().post(showLoadingRunnable)
    }

    fun showNoDataView() {
        showErrorView(getString(R.string.this_model_has_no_data))
    }

    /**
     * retry不为null时点击会触发重试，否则点击无响应
     * */
    fun startErrorView(
        msg: String? = "",
        transY: Float = getErrorTransY(),
        height: Int = getErrorWidth(),
        gravity: Int = getErrorGravity(),
        bgColor: Int = getErrorBgColor(),
        retry: (() -> Unit)? = null,
    ) {
        // The view is built once, with its default text chosen between two string resources by
        // NetworkUtils.L(); later calls change the text only when msg is non-blank.
        if (errorView == null) {
            errorView = TextView(getActivityContext()).apply {
                isClickable = true
                setText(if (NetworkUtils.L()) R.string.load_failed_retry else R.string.network_err_retry)
                setTextColor(getColorCompat(R.color.common_no_data_text_color))
                setGravity(Gravity.CENTER)
                setTextColor(Color.BLACK)
            }
        }
        // Example: showErrorView("") after an earlier showErrorView("Timeout") still shows
        // "Timeout", because a blank or null msg never resets the text of the reused view.
        if (msg?.isNotBlank() == true) {
            errorView?.text = msg
        }
        // Clicks are debounced: a tag holds the last accepted click time, and a click within 600
        // ms of it is dropped, so taps at 1000 ms and 1400 ms run retry once. Accepted clicks must
        // also pass ClickHelper.canClick.
        if (retry != null) {
            errorView?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val lastClickTime = it.getTag(R.id.id_tag_click)
                        if (lastClickTime == null || (SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600)) {
                            it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                        } else {
                            return
                        }
                        if (ClickHelper.canClick(getActivityContext())) retry()
                    }
                })
            }
        } else {
            // Clearing the listener leaves isClickable true, so taps are still consumed by the
            // view but do nothing.
            errorView?.setOnClickListener(null)
        }
        // Size, offset and color are applied only while the view is detached; if it is already
        // shown, those arguments are ignored and only the text and click handling change.
        if (errorView?.parent == null) {
            // Both minimums take the height argument, whose default comes from getErrorWidth.
            errorView?.minWidth = height
            errorView?.minHeight = height
            val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                this.gravity = gravity
            }
            errorView?.translationY = transY
            errorView?.setBackgroundColor(bgColor)
            getDecorView().addView(errorView, params)
        }
    }

    /**
     * @param bgColor:默认透明
     * @param size:默认R.dimen.loading_view_size
     * @param gravity:默认center
     * @param transY:默认top offset
     */
    fun startLoadingView(
        msg: String = "", size: Int = resources.getDimensionPixelSize(R.dimen.loading_view_size),
        gravity: Int = getErrorGravity(), transY: Float = getErrorTransY(), bgColor: Int = Color.TRANSPARENT,
    ) {
        // The spinner is also created once and reused, and its layout arguments likewise apply
        // only when it is not attached.
        if (loadingView == null) loadingView = ProgressBar(getActivityContext())
        if (loadingView?.parent == null) {
            val params = FrameLayout.LayoutParams(size, size).apply {
                this.gravity = gravity
            }
            loadingView?.translationY = transY
            loadingView?.setBackgroundColor(bgColor)
            getDecorView().addView(loadingView, params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes every fragment the manager holds after super.onCreate, such as ones restored
        // from saved state; commitAllowingStateLoss keeps the removal from throwing if state was
        // already saved.
        for (fragment in supportFragmentManager.fragments) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        supportFragmentManager.fragments.clear()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no posted show runnable can add a view to the decor
        // view of a destroyed activity.
        cancelPendingViews()
        super.onDestroy()
    }
}
