package com.ixvatia.core_third.ttadsdk.mediation

/**
 * Error codes a rewarded-ad page reports.
 */
enum class BridgeHost(val code: Int) {
    VIDEO_ERROR(-5),
    SKIP_AD(-9999)
}
