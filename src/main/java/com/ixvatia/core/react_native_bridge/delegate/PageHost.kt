/*
 * Adapts a page's host callbacks to the ReactNativePageHost contract through one anonymous
 * adapter.
 */
package com.ixvatia.core.react_native_bridge.delegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

/**
 * A view that embeds a React Native page; seen by ReactNativeDelegate as a ReactNativePageHost through asReactNativePageHost.
 */
interface PageHost {
    fun getExtrasBundle(): Bundle?
    fun getLifecycleOwner(): LifecycleOwner
    fun getPageActivity(): Activity
    fun getPageContext(): Context
    fun onHostPause()
    fun onHostDestroy()

    /**
     * Each call builds a new adapter whose properties read the host on every access, so they
     * follow the current activity and context. closeScreen calls onHostDestroy, and finishOnBack
     * calls onHostPause.
     */
    fun asReactNativePageHost(): ReactNativePageHost = object : ReactNativePageHost {
        override val hostActivity: Activity get() = getPageActivity()
        override val launchArguments: Bundle? get() = getExtrasBundle()
        override val hostContext: Context get() = getPageContext()
        override val lifecycleOwner: LifecycleOwner get() = getLifecycleOwner()
        override fun closeScreen() = onHostDestroy()
        override fun finishOnBack() = onHostPause()
    }
}
