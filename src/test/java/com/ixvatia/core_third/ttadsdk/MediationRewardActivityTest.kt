/*
 * Starts MediationRewardActivity through its start helper with no ad fill. It checks that the
 * reward code id was requested and that the activity finishes cancelled. The result intent must
 * carry code -4 and no valid reward.
 */
package com.ixvatia.core_third.ttadsdk

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixvatia.core_third.ttadsdk.mediation.MediationRewardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MediationRewardActivityTest {

    @Test
    fun rewardedAdWithoutFillEndsCancelledWithoutReward() {
        AdConfig.appIdSetting = "5000001"
        AdConfig.rewardCodeIdSetting = "reward-1"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediationRewardActivity.start(host)
        // The intent that start() sent is used to build the activity, so it carries the extras
        // that start() set.
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(MediationRewardActivity::class.java, intent).setup().get()
        // Idles the main looper so the ad request and its failure handling run before the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(TTAdSdk.requestedCodeIds().contains("reward-1"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(-4, result.getIntExtra("code", 0))
        // A missing result bundle also counts as no reward, through the ?: false default.
        assertEquals(false, result.getBundleExtra("result")?.getBoolean("isRewardValid") ?: false)
    }
}
