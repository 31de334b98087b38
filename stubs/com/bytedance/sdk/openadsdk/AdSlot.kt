// Stand-in for the Pangle (TTAdSdk) ad SDK: the request of one ad placement.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot private constructor(
    val codeId: String,
    val orientation: Int,
    val mediationAdSlot: MediationAdSlot?,
    val expressWidth: Int,
    val expressHeight: Int
) {
    class Builder {
        private var codeId = ""
        private var orientation = TTAdConstant.VERTICAL
        private var mediationAdSlot: MediationAdSlot? = null
        private var width = 0
        private var height = 0

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun setMediationAdSlot(slot: MediationAdSlot) = apply { this.mediationAdSlot = slot }
        fun setImageAcceptedSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun build() = AdSlot(codeId, orientation, mediationAdSlot, width, height)
    }
}
