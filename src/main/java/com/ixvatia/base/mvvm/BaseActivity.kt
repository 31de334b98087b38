package com.ixvatia.base.mvvm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.base.R
import com.ixvatia.base.databinding.BaseActivityBinding

/**
 * Base Activity: a vertical base layout (status-bar view, then the page content from
 * [createRootView]), status bar styling, then [initView], [initViews] and [initData].
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var baseBinding: BaseActivityBinding

    /** Runs first in onCreate, before the base layout exists. */
    open fun onPreCreate() {}

    /** The page content; null leaves only the base layout. */
    abstract fun createRootView(): View?

    open fun initView() {}

    open fun initViews() {}

    open fun initData() {}

    /** Whether the page wants a title bar; the base layout has none, so this is the page's own flag. */
    open fun showTitleBar(): Boolean = true

    /** Whether the page wants the immersive status bar styling. */
    open fun enableImmersionBar(): Boolean = true

    /** A full-screen page draws under a transparent status bar, with no placeholder view. */
    open val isFullScreen: Boolean get() = false

    /** Whether the status-bar placeholder view above the content is shown. */
    open fun isStatusBarViewVisible(): Boolean = !isFullScreen

    /** Colour resource of the status bar. */
    open fun getStatusBarColor(): Int = getDefaultStatusBarColor()

    open fun getDefaultStatusBarColor(): Int = R.color.common_white

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
        baseBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        initStatusBar()
        createRootView()?.let {
            baseBinding.root.addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        initView()
        initViews()
        initData()
    }

    private fun initStatusBar() {
        val visible = isStatusBarViewVisible()
        baseBinding.baseStatusView.visibility = if (visible) View.VISIBLE else View.GONE
        ImmersionBar.with(this).apply {
            if (visible) {
                statusBarView(baseBinding.baseStatusView)
                statusBarColor(getStatusBarColor())
            } else {
                transparentStatusBar()
            }
            init()
        }
    }
}
