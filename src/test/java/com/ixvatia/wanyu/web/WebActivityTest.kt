/*
 * Checks how WebActivity is launched and what it shows. open starts it from a host activity
 * through WebActivity.start, then builds it from the intent the host recorded, so the page sees
 * exactly the extras start produced. The cases cover a plain https page loaded in a single
 * YWebView with its title in the title bar and no JavaScript bridge. They also cover an
 * unsupported scheme that finishes the page with no web view, and a router link whose url
 * parameter is percent-decoded before it reaches the intent.
 */
package com.ixvatia.wanyu.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvatia.common.view.YWebView
import com.ixvatia.router.Router2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    /** Opens the page the way the settings and about screens do. */
    private fun open(url: String, title: String): WebActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivity.start(url, host, title)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    /**
     * Looks only at direct children of the binding root, so a YWebView nested deeper would not be
     * counted.
     */
    private fun webViews(page: WebActivity) =
        (0 until page.binding.root.childCount).map { page.binding.root.getChildAt(it) }.filterIsInstance<YWebView>()

    /**
     * Collects every TextView's text in the subtree, depth-first; other leaf views add nothing, so
     * the title check does not depend on which child holds the text.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun launcherOpensThePageInYWebViewUnderItsTitle() {
        val page = open("https://h5.example.com/about", "About")
        val web = webViews(page).single()
        assertEquals("https://h5.example.com/about", shadowOf(web).lastLoadedUrl)
        assertTrue(texts(page.binding.titleBar).contains("About"))
        // the plain web page has no JS bridge; the web container's page has it (JsBridgeTest)
        assertNull(shadowOf(web).getJavascriptInterface(YWebView.JAVASCRIPT_BRIDGE_NAME))
    }

    @Test
    fun aLinkWithAnUnsupportedSchemeClosesThePage() {
        val page = open("ftp://files.example.com/a", "Files")
        assertTrue(page.isFinishing)
        // The refused scheme leaves no YWebView in the root.
        assertTrue(webViews(page).isEmpty())
    }

    @Test
    fun aRouteWithAnEncodedLinkOpensTheDecodedLink() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router2.navigate(fullRoute = "wxb://router/webview?url=https%3A%2F%2Fh5.example.com%2Fa%3Fb%3D1", context = host)
        // %3A, %2F, %3F and %3D decode to :, /, ? and =, which gives the asserted address with its
        // own query b=1.
        assertEquals("https://h5.example.com/a?b=1", shadowOf(host).nextStartedActivity.getStringExtra("url"))
    }
}
