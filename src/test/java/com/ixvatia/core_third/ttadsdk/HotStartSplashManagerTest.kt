/*
 * Tests HotStartSplashManager by moving the process lifecycle by hand and counting the splash
 * requests that TTAdSdk records. The first test covers the minimum background time, the daily cap
 * counted through onAdShow, and resetDailyCount lifting that cap. The second uses
 * ShadowFilledSplash so that a splash loads and closes, then checks that the dialog is dismissed.
 * Each test initializes TTAdSdk and the manager first, and idles the looper so the observer is
 * registered before the process is moved to resumed.
 */
package com.ixvatia.core_third.ttadsdk

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixvatia.core_third.ttadsdk.splash.HotStartSplashManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HotStartSplashManagerTest {

    /**
     * The cast to LifecycleRegistry lets the test push process events itself; the manager sees a
     * background-to-foreground change only through these events.
     */
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /**
     * Counts only requests for this test's splash code id.
     */
    private fun splashRequests() = TTAdSdk.requestedCodeIds().count { it == "splash-1" }

    /**
     * A full pause, stop, start and resume cycle; the manager acts on the return to the
     * foreground, and idling runs the work it posted.
     */
    private fun backgroundThenForeground() {
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        ShadowLooper.idleMainLooper()
    }

    /** The hot-start splash: only after 30 s in the background, and at most maxDailyCount shows a day. */
    @Test
    fun hotStartSplashFollowsBackgroundTimeAndDailyCap() {
        val app = RuntimeEnvironment.getApplication()
        AdConfig.appIdSetting = "5000001"
        AdConfig.splashCodeIdSetting = "splash-1"
        TTAdSdk.init(app, "5000001")
        TTAdSdk.start(null)
        var loadFailures = 0
        // maxDailyCount of 1 means a single show reaches the cap; counting load failures shows
        // that a request went out and failed.
        HotStartSplashManager.init(app) {
            maxDailyCount = 1
            onAdLoadFail = { _, _ -> loadFailures++ }
        }
        ShadowLooper.idleMainLooper() // registers the process observer when idle
        process.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().pause().get()

        // Back within 30 s: no splash.
        backgroundThenForeground()
        // The cycle takes no measurable time, which is below the required background time, so no
        // request is made.
        assertEquals(0, splashRequests())

        // Background long enough: the splash is requested (the stand-in has no fill).
        HotStartSplashManager.updateConfig { minBackgroundDuration = 0 }
        backgroundThenForeground()
        assertEquals(1, splashRequests())
        // Without fill, the request fails once and calls onAdLoadFail.
        assertEquals(1, loadFailures)

        // Once today's cap of shows is reached, no more splash requests.
        val cfg = HotStartSplashManager.Config(maxDailyCount = 1)
        // Reports one show through a separately built listener; since the next cycle makes no
        // request, the count it records is the one the manager checks.
        HotStartSplashManager.SplashAdListener(cfg, activity).onAdShow()
        backgroundThenForeground()
        // The count stays at 1 because the cap blocked the request.
        assertEquals(1, splashRequests())

        // A new count (as on a new day) allows it again.
        HotStartSplashManager.resetDailyCount(app)
        backgroundThenForeground()
        // The total becomes 2: one new request after the reset.
        assertEquals(2, splashRequests())
    }

    /** A splash that loads, is shown and is then closed by the user. */
    @Implements(TTAdNative::class)
    class ShadowFilledSplash {
        @Implementation
        fun loadSplashAd(slot: AdSlot, listener: TTAdNative.CSJSplashAdListener, timeout: Int) {
            listener.onSplashLoadSuccess(View(RuntimeEnvironment.getApplication()))
            listener.onSplashAdClose()
        }
    }

    @Test
    @Config(shadows = [ShadowFilledSplash::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
    fun closingALoadedSplashDismissesTheDialog() {
        val app = RuntimeEnvironment.getApplication()
        AdConfig.splashCodeIdSetting = "splash-1"
        TTAdSdk.init(app, "5000001")
        TTAdSdk.start(null)
        // A minBackgroundDuration of 0 lets the single cycle below start a load.
        HotStartSplashManager.init(app) { minBackgroundDuration = 0 }
        ShadowLooper.idleMainLooper()
        process.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        backgroundThenForeground()

        // The dialog the manager showed for the splash must no longer be showing after the close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
