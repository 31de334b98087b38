package com.ixvatia.chat.ui.search

import android.os.Bundle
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
    }

    /**
     * Closing is delegated to the callback; without setCallback, closing does nothing here.
     */
    override fun closeScreen() {
        callback?.invoke()
    }
}
