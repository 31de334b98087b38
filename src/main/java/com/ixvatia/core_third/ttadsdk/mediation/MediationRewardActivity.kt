/*
 * Loads and shows one rewarded video ad, then hands the outcome back through setResult. On
 * creation it shows a progress bar, starts the ad SDK if it is not already running, and requests
 * an ad. The load listener stores the returned ad and shows it once it is cached. The interaction
 * listener handles display, click, close, video errors, skips and reward delivery. A valid reward
 * sets RESULT_OK with code 0; failures set RESULT_CANCELED with -4 or, for an unrewarded skip,
 * -9999.
 */
package com.ixvatia.core_third.ttadsdk.mediation

import adlog.AdLogger
import adsdk.AdSdkManager
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ixvatia.core_third.ttadsdk.R
import java.util.UUID

// 激励广告
open class MediationRewardActivity : AppCompatActivity(), MediationBridge {

    /**
     * A fresh random UUID for each activity instance.
     */
    var sessionId: String = UUID.randomUUID().toString()
    /**
     * Read once when the activity is constructed; a change only matters if made before
     * createAdSlot runs during onCreate.
     */
    var codeId: String = AdSdkManager.getRewardCodeId()
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Lazy, so the activity creates one load listener and reuses it for every load request.
     */
    private val loadListener by lazy { RewardLoadListener(this) }
    /**
     * Lazy, so a single listener instance, together with its rewarded flag, lasts for the whole
     * activity.
     */
    private val interactionListener by lazy { RewardInteractionListener(this) }

    companion object Launcher {
        /**
         * Uses startActivity rather than startActivityForResult, so the result this activity sets
         * is not delivered back to this caller.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MediationRewardActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mediation_reward)
        showProgressBar()
        logMessage("MediationReward", "onCreate")
        // Any exception from the orientation request is caught and printed, so onCreate still goes
        // on to load the ad.
        try {
            // Android 8.0（API 26）上跳过设置屏幕方向
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!AdSdkManager.isStarted()) {
            logMessage("MediationReward", "广告未开启，重试启动")
            // The load waits for the start callback: success loads with this activity, and failure
            // finishes with code -4.
            AdSdkManager.start(this) { success: Boolean ->
                if (success) {
                    logMessage("MediationReward", "广告重试启动成功")
                    loadRewardAd(this)
                } else {
                    logMessage("MediationReward", "广告重试启动失败，return")
                    finishWithErrorCode(-4)
                }
            }
        } else {
            loadRewardAd(this)
        }
    }

    override fun onPreLoad() {}

    override fun onLoadSuccess() {}

    override fun onLoadFailed(code: Int, message: String?) {
        onAdLoadFailed(code, message)
    }

    override fun onPreShow() {}

    override fun onVideoFailed(code: Int, message: String?) {
        onAdShowFailed(code, message)
    }

    override fun onSkipFailed(code: Int, message: String?) {}

    override fun onBarClicked() {}

    override fun onDestroy() {
        super.onDestroy()
        hideProgressBar()
        // Only runs if a load callback stored an ad; it releases that ad's mediation resources
        // when the page goes away.
        rewardVideoAd?.let { ad -> ad.getMediationManager()?.destroy() }
    }

    // 加载激励广告
    fun loadRewardAd(act: Activity) {
        onPreLoad()
        logMessage("MediationReward", "加载广告")
        // The native loader is created for the given activity, not necessarily this one.
        val adNative = TTAdSdk.getAdManager().createAdNative(act)
        // The outcome arrives in loadListener: an error finishes with -4, and a cached ad is
        // stored and then shown.
        adNative.loadRewardVideoAd(createAdSlot(), loadListener)
    }

    // 创建广告请求参数AdSlot
    private fun createAdSlot(): AdSlot {
        // Requests the ad for codeId in vertical orientation with sound on.
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).build())
            .build()
    }

    // 展示激励广告
    private fun showRewardAd() {
        onPreShow()
        logMessage("MediationReward", "展示广告")
        // The cache callback can arrive after the user has already left, so showing is skipped on
        // a closing page.
        if (isFinishing || isDestroyed) {
            logMessage("MediationReward", "展示广告，页面关闭，return")
            return
        }
        val ad = this.rewardVideoAd
        if (ad == null) {
            logMessage("MediationReward", "展示广告 rewardVideoAd == null，return")
            // Finishes without setting a result, so the caller gets whatever result was last set,
            // or the platform default of RESULT_CANCELED.
            finish()
            return
        }
        logMessage("MediationReward", "展示广告")
        // If the mediation manager is not ready, nothing is shown and the activity finishes with
        // an error result.
        if (ad.mediationManager.isReady) {
            ad.setRewardAdInteractionListener(interactionListener)
            ad.showRewardVideoAd(this)
        } else {
            logMessage("MediationReward", "展示广告 mediationManager not ready，return")
            finishWithErrorCode(-4)
        }
    }

    // 隐藏进度条
    open fun hideProgressBar() {
        val bar = findViewById<View>(R.id.progressBar)
        // The lookup may return null, for example in a subclass layout without this id; the bar is
        // then left alone.
        bar?.visibility = View.GONE
    }

    // 展示进度条
    open fun showProgressBar() {
        val bar = findViewById<View>(R.id.progressBar)
        bar?.visibility = View.VISIBLE
    }

    /**
     * Only sets RESULT_OK and does not finish; the page closes later, when onAdClose calls finish.
     */
    private fun finishWithReward(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        val result = Bundle().apply {
            putBoolean("isRewardValid", isRewardValid)
            putInt("rewardType", rewardType)
            putBundle("extraInfo", extraInfo)
        }

        val intent = Intent().apply {
            putExtra("result", result)
            putExtra("code", 0)
        }

        setResult(Activity.RESULT_OK, intent)
    }

    private fun finishWithErrorCode(code: Int) {
        val intent = Intent().apply {
            // On failure "result" is an empty string, but on success it is a Bundle, so readers
            // should check "code" before reading "result".
            putExtra("result", "")
            putExtra("code", code)
            putExtra("message", "Manual Exit")
        }

        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    open fun logMessage(tag: String, msg: String) {
        AdLogger.log(tag, msg)
    }

    private class RewardLoadListener(
        private val activity: MediationRewardActivity
    ) : TTAdNative.RewardVideoAdListener {

        /**
         * Reports the failure to the bridge, logs it, then cancels with -4 and closes the page.
         */
        override fun onError(code: Int, message: String?) {
            activity.onLoadFailed(code, message)
            activity.logMessage("MediationRewardActivity", "onError code:$code, message:$message")
            activity.finishWithErrorCode(-4)
        }

        /**
         * This overload does nothing, so showing the ad depends on the overload that receives the
         * ad.
         */
        override fun onRewardVideoCached() {
        }

        /**
         * Stores the cached ad, replacing the one from onRewardVideoAdLoad, and shows it right
         * away.
         */
        override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
            activity.onCacheSuccess(0)
            activity.rewardVideoAd = ttRewardVideoAd
            activity.showRewardAd()
        }

        override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
            activity.rewardVideoAd = ttRewardVideoAd
        }
    }

    private class RewardInteractionListener(
        private val activity: MediationRewardActivity
    ) : TTRewardVideoAd.RewardAdInteractionListener {

        /**
         * Set only when a valid reward arrives; onSkippedVideo reads it so a skip after the reward
         * keeps the OK result.
         */
        private var rewarded = false

        override fun onAdShow() {
            activity.onShowSuccess(0)
            activity.onAdShown()
            activity.hideProgressBar()
            activity.logMessage("MediationReward", "onAdShow广告展示")
        }

        override fun onAdVideoBarClick() {
            activity.onBarClicked()
            activity.logMessage("MediationReward", "onAdVideoBarClick广告点击")
        }

        /**
         * Because finish runs here, the caller receives the last result that was set: OK after a
         * valid reward, otherwise the default or an error.
         */
        override fun onAdClose() {
            activity.logMessage("MediationReward", "onAdClose广告关闭")
            activity.onAdClosed()
            activity.finish()
        }

        override fun onVideoError() {
            activity.logMessage("MediationReward", "onVideoError广告视频错误")
            // Sets the -4 cancel result and finishes before reporting VIDEO_ERROR to the bridge.
            activity.finishWithErrorCode(-4)
            activity.onVideoFailed(
                BridgeHost.VIDEO_ERROR.code,
                "video error"
            )
        }

        override fun onVideoComplete() {
            activity.logMessage("MediationReward", "onVideoComplete广告视频播放完成")
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            code: Int,
            message: String?
        ) {
        }

        /**
         * A valid reward records success and notifies the bridge while the ad stays open; an
         * invalid one cancels with -4 and finishes.
         */
        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            if (isRewardValid) {
                rewarded = true
                activity.finishWithReward(isRewardValid, rewardType, extraInfo)
                activity.onRewardSuccess(0)
                activity.onRewardVerify()
            } else {
                activity.finishWithErrorCode(-4)
            }
            activity.logMessage("MediationReward", "onRewardArrived奖励发放")
        }

        override fun onSkippedVideo() {
            activity.logMessage("MediationReward", "onSkippedVideo广告跳过")
            // After a valid reward a skip is ignored; otherwise it reports SKIP_AD and finishes
            // with -9999.
            if (rewarded) return
            activity.onSkipFailed(BridgeHost.SKIP_AD.code, "skipped video")
            activity.finishWithErrorCode(-9999)
        }
    }
}
