/*
 * Lets a fragment redraw its content in day or night appearance on demand, without changing the
 * app-wide setting. onAttach reads the night flag from the host configuration. setNightMode then
 * builds a context carrying the requested flag, empties the inherited contentContainer and has the
 * subclass inflate its views again through addViewsToContainer with that context.
 */
package com.ixvatia.chat.ui.chat.v1

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixvatia.base.mvvm.CommBindFragment

abstract class ThemedFragment<T : ViewBinding> : CommBindFragment<T>() {

    private var isNightMode: Boolean = false
    private var themedContext: Context? = null

    /** Inflates the page's views into the content container with the themed context. */
    abstract fun addViewsToContainer(context: Context)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val uiMode = context.resources.configuration.uiMode
        isNightMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun createNightContext(baseContext: Context, isNight: Boolean): Context {
        val config = Configuration(baseContext.resources.configuration)
        val nightModeFlag = if (isNight) {
            Configuration.UI_MODE_NIGHT_YES
        } else {
            Configuration.UI_MODE_NIGHT_NO
        }

        // Clearing only the night bits with the inverted mask keeps the rest of uiMode, such as
        // the device type bits, before the new flag is OR-ed in.
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightModeFlag
        return baseContext.createConfigurationContext(config)
    }

    fun setNightMode(isNight: Boolean) {
        // Returning early on an unchanged state avoids tearing down and re-inflating the views for
        // nothing.
        if (isNightMode == isNight) return
        isNightMode = isNight
        themedContext = createNightContext(requireContext(), isNightMode)

        // 重新创建内容布局
        val parent: ViewGroup? = contentContainer
        parent?.apply {
            removeAllViews()
            addViewsToContainer(themedContext ?: requireContext())
        }
    }
}
