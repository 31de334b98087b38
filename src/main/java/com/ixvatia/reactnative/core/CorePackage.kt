/*
 * Supplies React Native with the app's own members: createNativeModules makes new instances of the
 * four bridge modules for the given context, and createViewManagers makes the manager for embedded
 * native views, whose hosts come from BundleCacheManager.
 */
package com.ixvatia.reactnative.core

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixvatia.reactnative.core.bridge.UILifecycle
import com.ixvatia.reactnative.core.bridge.YSRNMessageChannel
import com.ixvatia.reactnative.core.bridge.YSRNTools
import com.ixvatia.reactnative.core.bridge.YSRNUtils
import com.ixvatia.reactnative.core.bridge.view.YSRNNativeViewManager

/**
 * The app's own native modules and views for React Native.
 */
class CorePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        YSRNMessageChannel(reactContext),
        YSRNTools(reactContext),
        YSRNUtils(reactContext),
        UILifecycle(reactContext)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(YSRNNativeViewManager())
}
