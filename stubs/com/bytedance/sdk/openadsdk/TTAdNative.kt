// Stand-in for the Pangle (TTAdSdk) ad SDK: loads ads. There is no ad network here, so every load ends in
// onError (no fill), on the main thread; nothing is shown and no reward is ever granted.
package com.bytedance.sdk.openadsdk

import android.os.Handler
import android.os.Looper
import android.view.View

class TTAdNative internal constructor() {
    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(view: View?)
        fun onSplashLoadFail(code: Int, message: String?)

        // The shown splash was clicked, or closed (skipped or timed out).
        fun onSplashAdClick() {}
        fun onSplashAdClose() {}
    }

    private val main = Handler(Looper.getMainLooper())

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        TTAdSdk.recordRequest(slot)
        main.post { listener.onError(NO_FILL, "no ad fill for ${slot.codeId}") }
    }

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        TTAdSdk.recordRequest(slot)
        main.post { listener.onSplashLoadFail(NO_FILL, "no ad fill for ${slot.codeId}") }
    }

    companion object {
        const val NO_FILL = 20001
    }
}
