package com.ixvatia.core.react_native_bridge

/**
 * Where the bundle shipped with the app lives; downloaded bundles replace it (see BundleCacheManager).
 */
object BridgeConfig {
    const val DEFAULT_BUNDLE_NAME = "index.android.bundle"

    fun defaultBundlePath(): String = "assets://$DEFAULT_BUNDLE_NAME"
}
