package com.ixvatia.feed.ui.detail

import android.view.View
import android.widget.TextView
import com.ixvatia.feed.R
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.ImageText
import org.junit.Assert.assertEquals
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
        val item = FeedItem(cardId = "card-7", type = FeedType.FeedOld.value, imageText = article)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RequestPageRouter.startOldCardPage(host, item, Page.feed)
        val intent = Shadows.shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val text = activity.findViewById<TextView>(R.id.tvFeedDetailContent)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.feedDetailContent).visibility)
        // the markdown is rendered: marks gone, the words kept
        assertTrue(text.text.toString().contains("Heading"))
        assertTrue(text.text.toString().contains("Some bold words and a link."))
    }
}
