/*
 * Checks how DeepLinkActivity handles a link in three cases. With no main screen running, it
 * finishes, starts SplashActivity and leaves the link with DeepLinkRouter to be taken later. With
 * WYMainActivity running, it starts the link's page itself. After a cold start, the kept link's
 * page is started from the main screen. Each test builds the activities in turn with Robolectric
 * and follows the chain by reading the next started intent from each activity's shadow.
 * WorkManager is set up fresh before each test, and the login state and backend are cleared
 * afterwards.
 */
package com.ixvatia.wanyu.init.push

import android.content.Intent
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.login.LoginHelper
import com.ixvatia.wanyu.ui.mine.MineActivity
import com.ixvatia.wanyu.ui.splash.SplashActivity
import com.ixvatia.wy.trace.ui.TraceListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.DeepLinkRouter
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    private val backend = BackendStandIn.launch()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clears any WorkManager instance left by an earlier test, so the initialize below can
        // install a new one with its own executor.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        // The login state is process-wide, so it is cleared and the next test starts signed out.
        UserManager.saveLoginInfo(null)
        backend.shutdown()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    /**
     * Builds an explicit intent to DeepLinkActivity that carries the link as its data URI, which
     * is how a link opened from outside arrives.
     */
    private fun link(uri: String) = Intent(app, DeepLinkActivity::class.java).setData(Uri.parse(uri))

    @Test
    fun linkWithoutMainScreenIsKeptAndTheAppStarts() {
        // A plain host activity, because start needs an activity to launch from; the intent it
        // starts is then picked up from the host's shadow.
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DeepLinkActivity.start(from, "wxb://router/topic/detail?id=7")
        val intent: Intent = shadowOf(from).nextStartedActivity
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        // The link activity closes itself and hands over to the splash. consumePendingUri returns
        // the same URI, which shows the link was kept and not dropped.
        assertEquals(true, link.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)
        assertEquals(Uri.parse("wxb://router/topic/detail?id=7"), DeepLinkRouter.consumePendingUri())
    }

    /** Hot: with the main screen running, the link opens its page at once. */
    @Test
    fun linkWhileMainRunsOpensItsPage() {
        // The main activity is set up but not destroyed, so it counts as running while
        // DeepLinkActivity handles the link.
        val main = Robolectric.buildActivity(WYMainActivity::class.java).setup()
        val opened = Robolectric.buildActivity(DeepLinkActivity::class.java, link("wxb://router/trace/trace_list")).setup().get()
        assertEquals(TraceListActivity::class.java.name, shadowOf(opened).nextStartedActivity.component?.className)
        // Destroyed so that a running main screen does not carry over into a test that expects
        // none.
        main.destroy()
    }

    /** Cold: the kept link opens its page once the splash has opened the main screen. */
    @Test
    fun keptLinkOpensItsPageAfterTheStart() {
        // Saves a signed-in, non-tourist user and marks the guide as shown before the splash runs,
        // so its start-up path goes on to the main screen.
        UserManager.saveLoginInfo(LoginInfoResp("t1", User(userId = "u1", isTourist = false)))
        LoginHelper.markGuideShown()
        val opened = Robolectric.buildActivity(DeepLinkActivity::class.java, link("wxb://router/mine/mine")).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(opened).nextStartedActivity).setup().get()
        // The splash's start of the main screen may be recorded on the splash or on the
        // application, so both shadows are checked.
        val toMain = shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val main = Robolectric.buildActivity(WYMainActivity::class.java, toMain).setup()
        // Drains every start the main screen queued. generateSequence stops at the first null, so
        // the list holds all of them in order, and MineActivity passes the check wherever it
        // appears.
        val started = generateSequence { shadowOf(main.get()).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(MineActivity::class.java.name in started)
        main.destroy()
    }
}
