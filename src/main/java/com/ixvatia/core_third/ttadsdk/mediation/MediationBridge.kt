/*
 * Describes a rewarded-ad page's lifecycle. Every member has a default: a transparent status bar,
 * the scene "reward" and empty callbacks. An implementer therefore overrides only the steps it
 * reports.
 */
package com.ixvatia.core_third.ttadsdk.mediation

import android.graphics.Color

/**
 * The steps of a rewarded-ad page that subclasses can follow (reporting, UI).
 */
interface MediationBridge {
    val statusBarColor: Int get() = Color.TRANSPARENT
    fun adScene(): String = "reward"

    fun onPreLoad() {}
    fun onLoadSuccess() {}
    fun onLoadFailed(code: Int, message: String?) {}
    fun onCacheSuccess(code: Int) {}
    fun onPreShow() {}
    fun onShowSuccess(code: Int) {}
    fun onVideoFailed(code: Int, message: String?) {}
    fun onSkipFailed(code: Int, message: String?) {}
    fun onBarClicked() {}
    fun onRewardSuccess(code: Int) {}

    /**
     * This second group reports ad-level outcomes, separate from the step callbacks above.
     */
    fun onAdLoadFailed(code: Int, msg: String?) {}
    fun onAdShowFailed(code: Int, msg: String?) {}
    fun onAdRenderFailed(code: Int, msg: String?) {}
    fun onAdShown() {}
    fun onAdClosed() {}
    fun onRewardVerify() {}
}
