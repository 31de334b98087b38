package com.ixvatia.chat.ui.search

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ixvatia.core.react_native_bridge.ui.ReactNativeFragment

/**
 * 搜索
 */
class ChatSearchFragment : ReactNativeFragment() {

    private var callback: (() -> Unit)? = null

    fun setCallback(listener: (() -> Unit)) {
        callback = listener
    }

    companion object {
        fun newInstance(
            componentName: String = "WenXiaobai_Search",
            bundle: Bundle? = null
        ) = ChatSearchFragment().apply {
            arguments = buildArguments(componentName, bundle)
        }

        /**
         * Opens the search page over [containerId] of [fragmentManager] (a host of the recent list);
         * closing it goes back to what was there.
         */
        fun open(fragmentManager: FragmentManager, containerId: Int): ChatSearchFragment =
            newInstance().also { search ->
                search.setCallback { fragmentManager.popBackStack() }
                fragmentManager.beginTransaction().add(containerId, search).addToBackStack(null).commit()
            }
    }

    /**
     * Closing is delegated to the callback; without setCallback, closing does nothing here.
     */
    override fun closeScreen() {
        callback?.invoke()
    }
}
