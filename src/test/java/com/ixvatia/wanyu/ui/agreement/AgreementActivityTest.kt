/*
 * Opens AgreementActivity from a plain activity through its startLoginActivity helper and checks
 * where each login path leads. Closing the page signs in as a tourist and opens WelcomeActivity.
 * One-key login, with a SIM operator and line number set on the shadow telephony service, signs in
 * with that number. A new backend and a signed-out state are set up before each test.
 */
package com.ixvatia.wanyu.ui.agreement

import android.content.Context
import android.telephony.TelephonyManager
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.welcome.WelcomeActivity
import login.LoginManager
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
        // Each test starts signed out, whatever an earlier test saved.
        UserManager.saveLoginInfo(null)
    }

    @After
    fun stop() = backend.shutdown()

    private fun openLoginPage(): AgreementActivity {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The source is AgreementPage.Default.code; the helper queues the intent on the host, and
        // the page is built from it.
        AgreementActivity.startLoginActivity(from, sourceOfLoginType = AgreementPage.Default.code)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until the page has opened its next screen (requests run on other threads). */
    private fun awaitNextScreen(page: AgreementActivity): String? {
        // Polls for up to ten seconds and idles the main looper on each pass, so results posted
        // from other threads get to run. Returns the class name of the first screen the page
        // starts, or null on timeout, which then fails the equality check.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(page).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun closingTheLoginPageSignsInAsTouristAndOpensWelcome() {
        val page = openLoginPage()
        page.binding.loginView.viewBinding.ivLoginClose.performClick()
        assertEquals(WelcomeActivity::class.java.name, awaitNextScreen(page))
        assertTrue(LoginManager.isTourist())
        assertTrue(page.isFinishing)
    }

    @Test
    fun oneKeyLoginSignsInWithTheSimNumber() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Gives the shadow telephony service a SIM operator and a line number, so one-key login
        // has a number to use.
        shadowOf(telephony).setSimOperator("46000")
        shadowOf(telephony).setLine1Number("13800000000")
        val page = openLoginPage()
        // Calls onEnterAnimationComplete directly; in this test, that call is what sets the
        // one-key login going.
        page.onEnterAnimationComplete()
        assertEquals(WelcomeActivity::class.java.name, awaitNextScreen(page))
        assertTrue(LoginManager.isNormalLogin())
        // The saved user's phone must be the number set on the SIM.
        assertEquals("13800000000", UserManager.getUserInfo()?.phone)
    }
}
