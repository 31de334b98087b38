/*
 * Tests the native side of the page bridge with no real page. Each test calls an interface method
 * (SystemBridge, TextSelection, BaikeBridge, FeedBridge) directly with a JSON request and a
 * callback id, as page script would. The reply is read from the last JavaScript the web view
 * evaluated. openContainer reaches WebContainerActivity through the router, and answer steps the
 * main looper until a new script has been evaluated.
 */
package com.ixvatia.common.view.jsbridge

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.ActionMode
import android.view.View
import com.ixvatia.common.R
import com.ixvatia.common.view.YWebView
import com.ixvatia.router.Router2
import com.ixvatia.wanyu.web.WebContainerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A page's calls through the `WebViewJavascriptBridge` object and the answers its callbacks get. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    /** Opens an H5 page in the web container (bridge on) as the router does, and lets the page finish loading. */
    private fun openContainer(): YWebView {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // navigate must return true and start WebContainerActivity; the intent it started is then
        // used to build the real activity, so the web view comes from the container's own setup.
        assertTrue(Router2.navigate("wxb://router/web_container?url=https://h5.example.com/p", context = host))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebContainerActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get()
        // single() fails unless the container's root holds exactly one YWebView.
        val web = (0 until page.binding.root.childCount).map { page.binding.root.getChildAt(it) }.filterIsInstance<YWebView>().single()
        return web.also { it.loaded() }
    }

    /**
     * Delivers onPageFinished directly to the client that the web view registered, because the
     * shadowed WebView loads no page.
     */
    private fun YWebView.loaded() = shadowOf(this).webViewClient.onPageFinished(this, "https://h5.example.com/p")

    /**
     * Gets the object registered with addJavascriptInterface under
     * YWebView.JAVASCRIPT_BRIDGE_NAME; the cast fails if that object is of another type.
     */
    private fun YWebView.bridge() = shadowOf(this).getJavascriptInterface(YWebView.JAVASCRIPT_BRIDGE_NAME) as WebViewJavascriptInterface

    /**
     * Advances the main looper 500 ms in five steps of 100 ms, running the tasks that fall due in
     * each step.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** The last message the native side handed to the page's `__nativeBridge._fromNative`. */
    private fun YWebView.lastMessage(): JSONObject =
        JSONObject(shadowOf(this).lastEvaluatedJavascript.substringAfter("_fromNative(").substringBeforeLast(");"))

    /** What the page's callback for [callbackId] receives: the first answer, after which the page drops its callback. */
    private fun YWebView.answer(callbackId: String): JSONObject {
        // Keeps the script from before the call; === compares references, so a newly evaluated
        // script stops the loop even if its text matches the old one.
        val before = shadowOf(this).lastEvaluatedJavascript
        val looper = shadowOf(android.os.Looper.getMainLooper())
        var steps = 0
        // Runs one main-looper task at a time, at most 200, and stops at the first new script. If
        // none arrives, the old script is parsed and the responseId check below fails.
        while (shadowOf(this).lastEvaluatedJavascript === before && steps++ < 200) looper.runOneTask()
        val message = lastMessage()
        // The message must answer this callbackId, and its responseData is itself a JSON string,
        // so it is parsed a second time.
        assertEquals(callbackId, message.getString("responseId"))
        return JSONObject(message.getString("responseData"))
    }

    @Test
    fun systemBridgeCopiesToTheClipboardAndReadsItBack() {
        val web = openContainer()
        // The request JSON is keyed by the action name; the second argument is the callback id
        // that the answer must carry.
        web.bridge().SystemBridge("""{"copyToClipboard":{"text":"hello h5","showToast":false}}""", "js_1")
        assertEquals(0, web.answer("js_1").getInt("code"))
        web.bridge().SystemBridge("""{"fetchClipboardContent":{}}""", "js_2")
        val read = web.answer("js_2")
        assertEquals(0, read.getInt("code"))
        // The read returns the text the previous call copied, so both actions go through the same
        // clipboard service.
        assertEquals("hello h5", read.getString("data"))
    }

    @Test
    fun systemBridgeAnswersCode1ToEmptyOrUnparsableData() {
        val web = openContainer()
        // Both an empty string and truncated JSON are answered with code 1, each under its own
        // callback id.
        web.bridge().SystemBridge("", "js_1")
        assertEquals(1, web.answer("js_1").getInt("code"))
        web.bridge().SystemBridge("{not json", "js_2")
        assertEquals(1, web.answer("js_2").getInt("code"))
    }

    @Test
    fun outerShareListsTheChannelsAndCopyLinkHandsTheLinkOnAndAnswersThePage() {
        val web = openContainer()
        // Asks for two channels of type web; the visibility checks below expect the sheet to show
        // exactly those two and hide layoutWechat.
        web.bridge().SystemBridge("""{"outerShare":{"id":"s1","showToast":false,
            "shareConfig":{"web":{"title":"T","content":"C","targetUrl":"https://h5.example.com/s"}},
            "shareChannels":[{"channel":"copylink","type":"web"},{"channel":"systemshare","type":"web"}]}}""", "js_1")
        // The sheet appears through posted main-looper work, so the looper is advanced before its
        // views are looked up.
        idle()
        val sheet = (web.context as Activity).window.decorView
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.layoutCopyLink).visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.layoutSystemShare).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.layoutWechat).visibility)

        sheet.findViewById<View>(R.id.layoutCopyLink).performClick()
        // This callback is answered only after a channel is clicked, and the answer names that
        // channel with result 0.
        val answer = web.answer("js_1")
        assertEquals(0, answer.getInt("code"))
        assertEquals("copylink", answer.getJSONObject("data").getString("channel"))
        assertEquals(0, answer.getJSONObject("data").getInt("result"))
        val clipboard = web.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is shareConfig.web.targetUrl, not the address of the page.
        assertEquals("https://h5.example.com/s", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun textSelectionFromThePageReplacesTheSystemSelectionToolbar() {
        // a web view with the bridge and the custom selection toolbar on (its layout attributes)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // use_js_bridge and use_text_selection are read from layout attributes, so the view is
        // built from an attribute set here rather than through the container.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.use_js_bridge, "true").addAttribute(R.attr.use_text_selection, "true").build()
        val web = YWebView(activity, attrs)
        activity.setContentView(web)
        web.loaded()

        // Robolectric gives a WebView no frame, so the toolbar itself cannot be placed here; what the
        // page's first selection message changes is that the system toolbar no longer opens.
        web.bridge().TextSelection("""{"processTextSelection":{"text":"picked words","top":200,"left":20,"width":100,"height":20}}""", "js_1")
        assertEquals(1, web.answer("js_1").getInt("code")) // a handled selection answers 1
        // !! requires a mode to be returned; what the selection changes is that this mode has no
        // menu.
        val mode = web.startActionMode(null, ActionMode.TYPE_FLOATING)!!
        assertNull(mode.menu)
    }

    @Test
    fun baikeBridgeShowsTheNativeSummaryPopup() {
        val web = openContainer()
        val shown = mutableListOf<Pair<Activity, String>>()
        // BaikePopHost.host is global, so the previous value is kept and restored in finally, even
        // when an assertion fails.
        val before = baikepop.BaikePopHost.host
        baikepop.BaikePopHost.host = baikepop.BaikePopHost.Host { activity, id -> shown += activity to id }
        try {
            web.bridge().BaikeBridge("""{"displayBaikeContentPop":{"baikeId":"bk-7"}}""", "js_1")
            assertEquals(0, web.answer("js_1").getInt("code"))
            // The popup is requested once, on the web view's own activity and with the requested
            // baikeId.
            assertEquals(listOf(web.context to "bk-7"), shown)
        } finally {
            baikepop.BaikePopHost.host = before
        }
    }

    @Test
    fun feedBridgeAnswersWithTheCardsRecommendInfo() {
        val web = openContainer()
        // The feed answer is built from the web view's jsBridgeCallback; this one echoes feedId,
        // so the test can see the id pass through unchanged.
        web.jsBridgeCallback = object : JsBridgeCallback() {
            override fun getFeedRecommendInfo(feedId: String?) = FeedRecommendInfo("recommended for you", "2 days ago", feedId)
        }
        web.bridge().FeedBridge("""{"getFeedRecommendInfo":{"feedId":"feed-9"}}""", "js_1")
        val answer = web.answer("js_1")
        assertEquals(0, answer.getInt("code"))
        assertEquals("feed-9", answer.getJSONObject("data").getString("feedId"))
        assertEquals("recommended for you", answer.getJSONObject("data").getString("recDesc"))
    }
}
