/*
 * Opens FeedDetailActivity the way the app does. RequestPageRouter.startOldCardPage is called on a
 * plain host activity, and the intent that Robolectric recorded is replayed to build the page. The
 * first test checks that an old card's markdown is shown as plain rendered text in
 * tvFeedDetailContent while the web view feedDetailContent stays hidden. The second runs a
 * BackendStandIn and feeds a selection through the web view's JavaScript bridge. It then follows
 * the selection toolbar's chat action to the chat intent it starts.
 */
package com.ixvatia.feed.ui.detail

import android.view.ActionMode
import android.view.View
import android.widget.TextView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.common.view.YWebView
import com.ixvatia.common.view.jsbridge.ProcessTextSelectionParams
import com.ixvatia.common.view.jsbridge.WebTextSelectionPopupCallback
import com.ixvatia.common.view.jsbridge.WebViewJavascriptInterface
import com.ixvatia.feed.R
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import router.RequestPageRouter

@RunWith(RobolectricTestRunner::class)
class FeedDetailTest {

    @Test
    fun oldCardOpensItsArticlePageWithTheMarkdownRendered() {
        val article = ImageText(title = "Old card", content = "# Heading\\n\\nSome **bold** words and a [link](https://example.com).")
            .apply { cardId = "card-7"; type = FeedType.FeedOld.value }
        // The item repeats the article's card id and type, since the router is given the item, not
        // the article.
        val item = FeedItem(cardId = "card-7", type = FeedType.FeedOld.value, imageText = article)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RequestPageRouter.startOldCardPage(host, item, Page.feed)
        // nextStartedActivity removes the recorded intent, so the detail page is built with the
        // same extras real navigation would pass.
        val intent = Shadows.shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        // Rendering is posted to the main looper, so it runs only once the looper is idled.
        ShadowLooper.idleMainLooper()
        val text = activity.findViewById<TextView>(R.id.tvFeedDetailContent)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.feedDetailContent).visibility)
        // the markdown is rendered: marks gone, the words kept
        assertTrue(text.text.toString().contains("Heading"))
        // The link keeps its text while its target disappears from the shown string.
        assertTrue(text.text.toString().contains("Some bold words and a link."))
    }

    /** Asking about a selection: a selection in the article brings its own toolbar, whose "ask" opens the chat with the rewritten query. */
    @Test
    fun articleSelectionShowsTheToolbarAndAskOpensTheChatWithTheRewrittenQuery() {
        // Only this test needs the server; the finally block shuts it down even when an assertion
        // fails.
        val backend = BackendStandIn.launch()
        try {
            // HTML content with the FeedText type makes the page use the web view, unlike the old
            // card above.
            val article = ImageText(title = "Article", content = "<p>Tides rise twice a day.</p>")
                .apply { cardId = "card-7"; type = FeedType.FeedText.value }
            val item = FeedItem(cardId = "card-7", type = FeedType.FeedText.value, imageText = article)
            val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            RequestPageRouter.startOldCardPage(host, item, Page.feed)
            val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, Shadows.shadowOf(host).nextStartedActivity).setup().get()
            ShadowLooper.idleMainLooper()
            val web = activity.findViewById<YWebView>(R.id.feedDetailContent)

            // The page reports a selection through its bridge: the article's own toolbar takes the
            // system one's place (Robolectric gives a web view no frame, so the toolbar cannot be placed).
            val bridge = Shadows.shadowOf(web).getJavascriptInterface(YWebView.JAVASCRIPT_BRIDGE_NAME) as WebViewJavascriptInterface
            // The payload gives the selected text, its index and its on-screen rectangle; "js_1"
            // is the callback id passed with the call.
            bridge.TextSelection("""{"processTextSelection":{"text":"Tides","selectIndex":0,"top":200,"left":20,"width":60,"height":20}}""", "js_1")
            ShadowLooper.idleMainLooper()
            // startActionMode still returns a mode, but that mode has no menu.
            assertNull(web.startActionMode(null, ActionMode.TYPE_FLOATING)!!.menu)

            // The toolbar's "ask" opens the chat with the selection and the stand-in's rewrite of it.
            web.textSelectionPopupCallback!!.itemClick(ProcessTextSelectionParams("Tides", selectIndex = 0), WebTextSelectionPopupCallback.TextSelectionPopClickAction.chatMore)
            var started: android.content.Intent? = null
            // The chat is started after the rewritten query comes back from the server, so the
            // test polls until an activity start is recorded.
            waitOnMainLooper(200) { Shadows.shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            // The arguments are a bundle stored under KEY_CHAT_ARGUMENT, which in turn holds the
            // parcelable under that same key.
            val args = started!!.getBundleExtra(ChatRouter.KEY_CHAT_ARGUMENT)!!.getParcelable<ChatPageArguments>(ChatRouter.KEY_CHAT_ARGUMENT)!!
            assertEquals("Tides", args.query?.query)
            assertEquals("Explain \"Tides\" in card card-7", args.query?.rewriteQuery)
        } finally {
            backend.shutdown()
        }
    }
}
