/*
 * Base activity that places every screen in a shared layout holding a status-bar view, sets up the
 * status bar through overridable hooks, and adds the subclass content view to that layout's root.
 * onCreate inflates the shared layout first. It then runs onBeforeCreate and the status-bar setup
 * before super.onCreate, and finally sets the content and calls initViews.
 */
package com.ixvatia.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.n_2
import com.ixvatia.common.R
import com.ixvatia.common.databinding.BaseActivityBinding
import com.ixvatia.common.extfun.visibleGone

abstract class BaseActivity : AppCompatActivity() {
    lateinit var baseBinding: BaseActivityBinding

    open fun onBeforeCreate() {}

    open fun shouldUseStatusBarView(): Boolean {
        return true
    }

    open fun isFullScreenMode(): Boolean {
        return false
    }

    open fun shouldShowStatusView(): Boolean {
        return true
    }

    open fun isStatusBarDarkFont(): Boolean {
        return false
    }

    open fun getStatusBarColor(): Int {
        return R.color.page_bg_color_gray
    }

    open fun isFitsSystemWindows(): Boolean {
        return true
    }

    /**
     * Defaults to getStatusBarColor, so overriding only that hook changes both colours.
     */
    open fun getStatusBarBackgroundColor(): Int {
        return getStatusBarColor()
    }

    /**
     * The shared binding is inflated before the status-bar setup because initImmersionBar reads
     * baseBinding.baseStatusView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        baseBinding = BaseActivityBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as BaseActivityBinding
        onBeforeCreate()
        initImmersionBar()
        super.onCreate(savedInstanceState)
        setContentView(baseBinding.root)
        baseBinding.baseStatusView.visibleGone(shouldShowStatusView())
        // If createContentView returns null, nothing is added and initViews is not called.
        // Otherwise the view fills the root with MATCH_PARENT (-1) in both dimensions.
        createContentView()?.let {
            baseBinding.root.addView(it, ViewGroup.LayoutParams(-1, -1))
            initViews()
        }
    }

    /**
     * Returns the first fragment that is added, visible and resumed at once, or null when none is.
     */
    open fun getVisibleFragment(): Fragment? {
        return supportFragmentManager.fragments
            .find { it.isAdded && it.isVisible && it.isResumed }
    }

    /**
     * The dark-font and fits-system-windows flags are passed first. In full-screen mode the
     * colours and status view are skipped entirely. Otherwise the status colour and status view
     * are passed only when shouldUseStatusBarView is true, while the background colour is always
     * passed.
     */
    open fun initImmersionBar() {
        n_2.w3(this, false).apply {
            t1(isStatusBarDarkFont())
            W2(isFitsSystemWindows())
            if (isFullScreenMode()) {
                m3()
            } else {
                if (shouldUseStatusBarView()) {
                    J2(getStatusBarColor())
                    a3(baseBinding.baseStatusView)
                }
                x1(getStatusBarBackgroundColor())
            }
            d1()
        }
    }

    abstract fun createContentView(): View?

    abstract fun initViews()
}
