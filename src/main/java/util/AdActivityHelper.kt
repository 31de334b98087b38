package util

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.core_third.ttadsdk.mediation.MediationRewardActivity

/**
 * Tells whether an activity shows an ad (ours or the ad SDK's own pages).
 */
object AdActivityHelper {
    fun getCurrentActivity(): Activity? = ActivityUtils.getTopActivity()

    fun isAdActivity(activity: Activity): Boolean =
        activity is MediationRewardActivity || activity.javaClass.name.startsWith("com.bytedance.sdk.openadsdk")
}
