/*
 * Puts a TitleBar into the base layout during initData, then calls onTitleBarInitialized. The
 * title bar's height is added to the inherited status-view offset.
 */
package com.ixvatia.base.mvvm

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.ixvatia.titlebar.TitleBar

/**
 * [CommBindActivity] with a [TitleBar] inserted into the base layout.
 */
abstract class CommBindTitleActivity<T : ViewBinding> : CommBindActivity<T>() {

    /**
     * Throws if read before initData has set titleBar. The height is 0 until the bar has been laid
     * out.
     */
    override val errorViewTransY: Float
        get() = super.errorViewTransY + titleBar.height

    /**
     * 使用TitleBarBuilder配置TitleBar
     */
    open fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        val activityTitle = title
        // title 为空时使用占位标题
        val s = activityTitle?.toString() ?: "initTitleBar(x)"
        return TitleBar.TitleBarBuilder()
            .setTitleName(s)
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    private fun initTitleBar() {
        titleBar = TitleBar(this)
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Index 1 places the bar right after the first child of the base root.
        baseBinding.root.addView(titleBar, 1, layoutParams)
        titleBar.setTitleBarBuilder(createTitleBarBuilder())
    }

    abstract fun onTitleBarInitialized()

    lateinit var titleBar: TitleBar

    /**
     * Does not call super.initData.
     */
    override fun initData() {
        initTitleBar()
        onTitleBarInitialized()
    }
}
