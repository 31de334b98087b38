/*
 * Checks the captcha popup from config sync to ticket check. A BackendStandIn is launched before
 * each test and shut down after it, and the app config is cleared so a synced config does not
 * carry into the next test. The test syncs the config and waits until the account manager reports
 * the BackendStandIn's captcha page. It then opens the popup on a fresh activity and finds its web
 * view. Finally it calls the bridge's CaptchaResult directly and waits until the ticket reaches
 * the backend's account record.
 */
package com.ixvatia.wanyu.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.common.view.YWebView
import com.ixvatia.wanyu.manager.FeatureManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CaptchaPopupViewTest {

    private lateinit var standIn: BackendStandIn

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
    }

    @After
    fun stop() {
        FeatureManager.appConfig = null
        standIn.shutdown()
    }

    /**
     * Flattens a view tree depth-first: the view itself comes first, then each child's subtree. A
     * view that is not a ViewGroup yields only itself, so both the popup and its web view can be
     * found from the decor view.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The captcha page opens in a popup; the page's CaptchaResult closes it and sends the ticket for checking. */
    @Test
    fun theCaptchaResultClosesThePopupAndSendsTheTicket() {
        // The page address comes with the synced app config.
        FeatureManager.updateAppConfig()
        val pageUrl = standIn.url + "captcha/page"
        val synced = System.currentTimeMillis() + 10_000
        // The config sync finishes off the main thread, so this polls every 20 ms for up to 10 s.
        // If it runs out of time, the URL assertion below fails instead of the test hanging.
        while (FeatureManager.AccountManagerInstance.getCaptchaPageUrl() != pageUrl && System.currentTimeMillis() < synced) Thread.sleep(20)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CaptchaPopupView.showCaptchaPopup(host)
        // Runs the main-thread work that attaches the popup, so the popup is in the decor view
        // before the search.
        ShadowLooper.idleMainLooper()
        // single() fails the test if no popup was added or if more than one was.
        val popup = host.window.decorView.all().filterIsInstance<CaptchaPopupView>().single()
        val web = popup.all().filterIsInstance<YWebView>().single()
        assertEquals(pageUrl, shadowOf(web).lastLoadedUrl)

        // The bridge is taken from the web view under the name the page's script uses. Calling
        // CaptchaResult here plays the page's part, with null as the second argument.
        val bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge") as CaptchaPopupView.CaptchaBridge
        bridge.CaptchaResult("""{"ticket":"t_1","randstr":"r_1"}""", null)
        val end = System.currentTimeMillis() + 10_000
        // The ticket is sent asynchronously. Each round drains the main looper so callbacks posted
        // there can run, for up to 10 s.
        while (standIn.account.captchaTickets.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // Advances the main looper clock by one second, so main-thread work posted with a delay of
        // up to that long has run before isShow is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(listOf("t_1"), standIn.account.captchaTickets)
        assertFalse(popup.isShow())
    }
}
