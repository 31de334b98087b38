/*
 * Initialises and starts the ad SDK and reports the outcome through a boolean callback.
 */
package adsdk

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixvatia.core_third.ttadsdk.AdConfig

/**
 * Starts the ad SDK with the app id from AdConfig.
 */
object AdSdkManager {
    fun isStarted(): Boolean = TTAdSdk.isSdkReady()

    fun getRewardCodeId(): String = AdConfig.getRewardCodeId()

    fun start(context: Context, callback: (Boolean) -> Unit) {
        val appId = AdConfig.getAppId()
        // An empty app id fails at once, before the SDK is touched.
        if (appId.isEmpty()) {
            callback(false)
            return
        }
        TTAdSdk.init(context.applicationContext ?: context, appId)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() = callback(true)
            // The SDK's failure code and message are dropped, so callers only see false.
            override fun fail(code: Int, message: String?) = callback(false)
        })
    }
}
