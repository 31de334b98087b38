// Stand-in for the Pangle (TTAdSdk) ad SDK: mediation options of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor(val isMuted: Boolean) {
    class Builder {
        private var muted = true
        fun setMuted(muted: Boolean) = apply { this.muted = muted }
        fun build() = MediationAdSlot(muted)
    }
}
