/*
 * Decides whether ad work may run and loads splash ads through a chained builder. runWhenSdkReady
 * checks readiness once, when it is called, and either runs the action or reports NOT_READY with a
 * message; it does not wait for the SDK. A SplashRequest comes from newSplashRequest and is set up
 * through its setters in any order. load() then builds an AdSlot from the configured splash code
 * id and passes the SDK's splash callbacks on to the SplashLoadCallback. Only the activity is
 * required; the container and listener may stay null.
 */
package com.ixvatia.core_third.ttadsdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk as Sdk

/**
 * The app's entry to the ad SDK: runs work once the SDK has started, and builds splash requests.
 */
object TtAdSdk {
    interface SplashLoadCallback {
        fun onAdLoadFailed(code: Int, message: String)
        fun onAdLoaded()
        fun onAdShow()
        fun onAdClick()
        fun onAdClose()
    }

    /**
     * The code handed to onNotReady in place of an SDK error code.
     */
    const val NOT_READY = -1

    fun runWhenSdkReady(action: () -> Unit, onNotReady: (Int, String) -> Unit) {
        if (Sdk.isSdkReady()) action() else onNotReady(NOT_READY, "TTAdSdk not started")
    }

    fun newSplashRequest() = SplashRequest()

    /**
     * The constructor is internal, so code outside this module gets a request only through
     * newSplashRequest.
     */
    class SplashRequest internal constructor() {
        private var activity: Activity? = null
        private var container: ViewGroup? = null
        // The default wait handed as the last argument of loadSplashAd.
        private var timeout = 3500
        private var fullScreen = true
        private var listener: SplashLoadCallback? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setContainer(container: ViewGroup) = apply { this.container = container }
        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun setFullScreen(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }
        fun setListener(listener: SplashLoadCallback) = apply { this.listener = listener }

        fun load() {
            // Without an activity, load() throws before any SDK call is made.
            val act = activity ?: throw IllegalStateException("SplashRequest needs an activity")
            // The code id is the override from AdConfig or the remote config value, and it may be
            // empty.
            val slot = AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setOrientation(TTAdConstant.VERTICAL)
                .build()
            Sdk.getAdManager().createAdNative(act).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(view: View?) {
                    listener?.onAdLoaded()
                    // onAdLoaded is always reported, but onAdShow only when the SDK returned a
                    // view. The container is cleared first so that only the new ad stays in it.
                    if (view != null) {
                        container?.removeAllViews()
                        container?.addView(view)
                        listener?.onAdShow()
                    }
                }

                override fun onSplashLoadFail(code: Int, message: String?) {
                    // A null message reaches the callback as an empty string.
                    listener?.onAdLoadFailed(code, message.orEmpty())
                }

                override fun onSplashAdClick() {
                    listener?.onAdClick()
                }

                override fun onSplashAdClose() {
                    listener?.onAdClose()
                }
            }, timeout)
        }
    }
}
