/*
 * Exposes a React Native module whose one JS-callable method logs a debug message and posts a
 * fixed destroy signal to a shared LiveData that native observers can watch.
 */
package com.ixvatia.reactnative.core.bridge

import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.entities.LogLevel
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "UILifecycle")
class UILifecycle(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME: String = "UILifecycle"
        const val DESTROY_MODULE = "destroyModule"
        var nativeModuleLiveData: MutableLiveData<String> = MutableLiveData()
    }

    @ReactMethod
    fun destroyModule(moduleName: String) {
        BundleCacheManager.getDelegate().log(NAME, "destroyModule: $moduleName", LogLevel.DEBUG.level)
        // postValue hands the value to the main thread from the bridge thread; observers get the
        // constant, not moduleName, and several posts made before delivery collapse into one.
        nativeModuleLiveData.postValue(DESTROY_MODULE)
    }

    override fun getName(): String {
        return NAME
    }
}
