/*
 * Checks how MermaidViewerView and its MermaidWebView work together. After loadDiagram, the first
 * child of mermaidContainer is the web view, which loads the bundled mermaid.html. The first test
 * reads that asset to confirm it defines the functions the view calls, then feeds render callbacks
 * through the AndroidBridge interface and checks the view's error and success state. The second
 * test finishes the page load, answers the view's readiness check with true, and decodes the
 * evaluated JavaScript call to confirm that backslashes, backticks and dollar signs arrive as
 * written.
 */
package com.ixvatia.mermaid.ui.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ixvatia.mermaid.R
import helper.MermaidHelper
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MermaidViewerBridgeTest {

    @Test
    fun pageCallbacksThroughAndroidBridgeReachTheViewer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewer = MermaidViewerView(activity)
        activity.setContentView(viewer)
        val code = "graph TD; A-->B"
        viewer.loadDiagram(code, closingFence = true)

        val web = viewer.findViewById<FrameLayout>(R.id.mermaidContainer).getChildAt(0) as MermaidWebView
        // The page the web view loads is shipped in the assets and defines what the view calls.
        assertEquals("file:///android_asset/mermaid.html", shadowOf(web).lastLoadedUrl)
        val page = activity.assets.open("mermaid.html").bufferedReader().readText()
        listOf("updateMermaidContent", "setTheme", "setBackgroundColor", "getPNGDataURLRobust").forEach {
            // Each name must appear as window.<name> in the page, and the name serves as the
            // failure message.
            assertTrue(it, page.contains("window.$it"))
        }

        val bridge = shadowOf(web).getJavascriptInterface("AndroidBridge") as MermaidWebView.JsBridge
        // The main looper is idled after each callback, before the view's state is read.
        bridge.onRenderError("Parse error on line 1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Parse error on line 1", viewer.renderError)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.errorTypeTv).visibility)

        bridge.onRenderSuccess()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewer.renderError)
        // renderSuccess holds MermaidHelper.md5 of the rendered code, which ties the success to
        // this diagram's text.
        assertEquals(MermaidHelper.md5(code), viewer.renderSuccess)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.errorTypeTv).visibility)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.mermaidFullScreen).visibility)
    }

    @Test
    fun codeWithBackslashBacktickOrDollarReachesThePageUnchanged() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewer = MermaidViewerView(activity)
        activity.setContentView(viewer)
        // At runtime this is graph TD; A["C:\docs `x` $5"]-->B, which holds a backslash, backticks
        // and a dollar sign.
        val code = "graph TD; A[\"C:\\docs `x` \$5\"]-->B"
        viewer.loadDiagram(code, closingFence = true)

        val web = viewer.findViewById<FrameLayout>(R.id.mermaidContainer).getChildAt(0) as MermaidWebView
        shadowOf(web).webViewClient.onPageFinished(web, "file:///android_asset/mermaid.html")
        // The view evaluates updateMermaidContent only after this answer, and the idle that
        // follows lets it run.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("true") // the page's functions are there
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(web).lastEvaluatedJavascript
        // For example, the backslash must be sent as \\ so that it decodes back to a single one;
        // equality with code holds only if every special character is escaped exactly once.
        assertTrue(js, js.startsWith("window.updateMermaidContent("))
        // the argument is a double-quoted JS string, which reads as JSON
        assertEquals(code, JSONArray("[" + js.removePrefix("window.updateMermaidContent(").removeSuffix(");") + "]").getString(0))
    }
}
