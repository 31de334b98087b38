/*
 * Registers the reward-ad screen under a DRouter URI and adds reporting on top of
 * MediationRewardActivity's ad lifecycle. Every overridden callback runs the superclass behaviour
 * first. It then sends a matching AdReporter event whose payload AdInfoBuilder builds from
 * statusBarColor and adScene().
 */
package com.ixvatia.wanyu.ui.ad

import com.didi.drouter.annotation.Router
import com.ixvatia.core_third.ttadsdk.mediation.MediationRewardActivity
import adreport.AdInfoBuilder
import adreport.AdReporter

@Router(uri = "wxb://router/ad/reward")
class AdvertisementActivity : MediationRewardActivity() {

    /**
     * Reward verification is reported only after the superclass has handled it.
     */
    override fun onRewardVerify() {
        super.onRewardVerify()
        AdReporter.reportRewardVerify(AdInfoBuilder.build(statusBarColor, adScene()))
    }


    override fun onAdClosed() {
        super.onAdClosed()
        AdReporter.reportAdClosed(AdInfoBuilder.build(statusBarColor, adScene()))
    }

    override fun onAdLoadFailed(code: Int, msg: String?) {
        super.onAdLoadFailed(code, msg)
        // Failure reports for load, show and render also forward the callback's error code and
        // message unchanged, with msg possibly null.
        AdReporter.reportLoadFailed(AdInfoBuilder.build(statusBarColor, adScene()), code, msg)
    }

    override fun onAdShowFailed(code: Int, msg: String?) {
        super.onAdShowFailed(code, msg)
        AdReporter.reportShowFailed(
            AdInfoBuilder.build(statusBarColor, adScene()),
            code,
            msg
        )
    }

    override fun onAdShown() {
        super.onAdShown()
        AdReporter.reportAdShown(
            AdInfoBuilder.build(
                statusBarColor,
                adScene()
            )
        )
    }

    override fun onAdRenderFailed(code: Int, msg: String?) {
        super.onAdRenderFailed(code, msg)
        AdReporter.reportRenderFailed(
            AdInfoBuilder.build(
                statusBarColor,
                adScene()
            ), code, msg
        )
    }
}
