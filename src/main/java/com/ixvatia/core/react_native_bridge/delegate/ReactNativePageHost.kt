package com.ixvatia.core.react_native_bridge.delegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

/**
 * The page (activity, fragment or view) a ReactNativeDelegate runs in.
 */
interface ReactNativePageHost {
    val hostActivity: Activity
    val launchArguments: Bundle?
    val hostContext: Context
    val lifecycleOwner: LifecycleOwner

    fun closeScreen()
    fun finishOnBack()
}
