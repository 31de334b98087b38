/*
 * Activity base whose content view comes from a view binding of type T, kept in viewBinding and
 * exposed as non-null through viewBind.
 */
package com.ixvatia.common.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.h_2

abstract class BaseBindActivity<T : ViewBinding> : BaseActivity() {
    var viewBinding: T? = null
        private set

    /**
     * Throws NullPointerException if read before createContentView has run during onCreate.
     */
    val viewBind: T
        get() = viewBinding!!

    override fun createContentView(): View {
        viewBinding = h_2.c(this, layoutInflater)
        return viewBind.root
    }
}
