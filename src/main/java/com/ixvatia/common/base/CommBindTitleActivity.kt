/*
 * Adds a title bar to CommBindActivity. initViews creates the bar, inserts it into the binding
 * root, applies the builder from createTitleBarBuilder and then calls onTitleBarReady. Error and
 * loading views are shifted down by the bar's height.
 */
package com.ixvatia.common.base

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.ixvatia.titlebar.TitleBar

abstract class CommBindTitleActivity<T : ViewBinding> : CommBindActivity<T>() {

    lateinit var titleBar: TitleBar

    abstract fun onTitleBarReady()

    /**
     * Reads the lateinit titleBar, so calling this before initViews has run throws.
     */
    override fun getErrorTransY(): Float {
        return super.getErrorTransY() + titleBar.height
    }

    open fun createTitleBarBuilder(): TitleBar.Builder {
        return TitleBar.Builder()
            .setTitle(title?.toString() ?: "initTitleBar(x)")
            .setBackgroundColor(resources.getColor(getStatusBarColor()))
    }

    override fun initViews() {
        titleBar = TitleBar(this)
        val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        (getBinding().root as ViewGroup).addView(titleBar, 1, params)
        titleBar.setTitleBarBuilder(createTitleBarBuilder())
        onTitleBarReady()
    }
}
