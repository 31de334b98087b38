package com.ixvatia.reactnative.core

import com.blankj.utilcode.util.Utils
import com.facebook.soloader.SoLoader
import timber.log.Timber

/**
 * Prepares what every React Native page needs once per process: the bundle cache and the native loader.
 */
object ReactNativeEnvironment {
    @Volatile
    var initialized = false
        private set

    @Synchronized
    fun init() {
        if (initialized) return
        val app = Utils.getApp()
        BundleCacheManager.init(app)
        try {
            SoLoader.init(app, false)
        } catch (t: Throwable) {
            Timber.tag("ysrn_module").w("SoLoader init failed: ${t.message}")
        }
        initialized = true
    }
}
