/*
 * Opens FeedTextInternalActivity by two paths. openFirstCard taps the first text-image card of
 * FeedHomeFragment; openTextCard opens topic 3 through TopicNavigator and taps its first card.
 * Against a BackendStandIn, the tests check the bridge answer for a text card, inline video
 * playback, the first card's title and a like that raises its count by one. A final test saves a
 * card as an image through the share sheet and compares it with a fresh capture. cardHolders lists
 * only the holders currently attached, so waits on it succeed only once rows are laid out.
 */
package com.ixvatia.feed.ui.textimage

import android.content.ContentUris
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.R
import com.ixvatia.share.R as ShareR
import com.ixvatia.feed.ui.home.FeedHomeFragment
import com.ixvatia.feed.ui.home.adapter.FeedTextImageV2VH
import com.ixvatia.feed.ui.share.ShareCardImageActivity
import com.ixvatia.feed.ui.textimage.adapter.FeedCardInternalItemVH
import com.ixvatia.feed.ui.textimage.adapter.FeedTextInternalItemVH
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.jsbridge.WebViewJavascriptInterface
import com.ixvatia.common.view.YWebView
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.topic.Topic
import com.ixvatia.feed.ui.topic.detail.TopicDetailActivity
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView
import navigation.TopicNavigator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CardDetailTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(300, condition)

    private fun cardHolders(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }

    /** Taps the first card of the home feed and opens the page it starts. */
    private fun openFirstCard(): FeedTextInternalActivity {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = FeedHomeFragment.newInstance(Bundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val feed = fragment.requireView().findViewById<RecyclerView>(R.id.feedRV)
        waitFor { cardHolders(feed).any { it is FeedTextImageV2VH } }
        // The click goes to the card's root view, as a user's tap would, and the page it starts is
        // then rebuilt from the recorded intent.
        cardHolders(feed).first { it is FeedTextImageV2VH }.itemView.findViewById<android.view.View>(R.id.root).performClick()
        val intent = Shadows.shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(FeedTextInternalActivity::class.java, intent).setup().get()
    }

    /** Opens topic 3's page as the topic lists do and taps its first card, a text card. */
    private fun openTextCard(): FeedTextInternalActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val topic = Topic(null, "topic-3", "Topic 3", null, false, 10, 100, false, "About Topic 3", "creator3", null)
        TopicNavigator.openTopic(host, topic, Page.topics)
        val topicPage = Robolectric.buildActivity(TopicDetailActivity::class.java, Shadows.shadowOf(host).nextStartedActivity).setup().get()
        val cards = topicPage.findViewById<RecyclerView>(R.id.recyclerView)
        // More than two items means that at least one card follows the header and the first date
        // row.
        waitFor { (cards.adapter?.itemCount ?: 0) > 2 }
        cards.scrollToPosition(2) // under the topic's header and the first date
        // findViewById returns the first root view in the list, which after the scroll is the
        // first card's.
        waitFor { cards.findViewById<android.view.View>(R.id.root) != null }
        cards.findViewById<android.view.View>(R.id.root).performClick()
        val intent = Shadows.shadowOf(topicPage).nextStartedActivity
        return Robolectric.buildActivity(FeedTextInternalActivity::class.java, intent).setup().get()
    }

    /** The text card's page answers the page's FeedBridge call with that card's recommend info. */
    @Test
    fun textCardPageAnswersFeedBridgeWithItsCard() {
        val list = openTextCard().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedTextInternalItemVH } }
        val web = (cardHolders(list).first { it is FeedTextInternalItemVH } as FeedTextInternalItemVH).binding.feedTextContent
        // The page-finished callback is fired by hand with about:blank, so the page's load
        // handling has run before the bridge call.
        Shadows.shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        // The previous script is kept and compared by identity (!==), so any new evaluation is
        // noticed, even one with the same text.
        val before = Shadows.shadowOf(web).lastEvaluatedJavascript
        (Shadows.shadowOf(web).getJavascriptInterface(YWebView.JAVASCRIPT_BRIDGE_NAME) as WebViewJavascriptInterface)
            .FeedBridge("""{"getFeedRecommendInfo":{"feedId":""}}""", "js_1")
        waitFor { Shadows.shadowOf(web).lastEvaluatedJavascript !== before }
        // The answer is a script call of the form ..._fromNative(json); the JSON argument is cut
        // out between the first "_fromNative(" and the last ");".
        val message = JSONObject(Shadows.shadowOf(web).lastEvaluatedJavascript.substringAfter("_fromNative(").substringBeforeLast(");"))
        // responseData is itself a JSON string, so it is parsed a second time to reach data.
        val info = JSONObject(message.getString("responseData")).getJSONObject("data")
        assertEquals("card-3", info.getString("feedId"))
        assertEquals("4小时前", info.getString("createTimeDesc"))
    }

    /** The card page's stream shows an image/video card whose video plays inline when its play button is tapped. */
    @Test
    fun imageVideoCardInTheCardStreamPlaysInline() {
        val page = openTextCard()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Cast to BaseQuickAdapter to read its items list.
        val adapter = list.adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>
        waitFor { adapter.items.any { (it as FeedItem).type == FeedType.FeedImageVideo.value } }
        val index = adapter.items.indexOfFirst { (it as FeedItem).type == FeedType.FeedImageVideo.value }
        // Scrolling makes the video card's holder bound and attached, so it can be found by
        // position.
        list.scrollToPosition(index)
        waitFor { firstPlayer(list, index) != null }
        val player = firstPlayer(list, index)!!
        assertFalse(player.isPlaying())
        player.findViewById<android.view.View>(com.ixvatia.videoplayer.R.id.superplayer_controller_small)
            .findViewById<android.view.View>(com.ixvatia.videoplayer.R.id.superplayer_resume).performClick()
        waitFor { player.isPlaying() }
        // The player's URL must end with the path video/ plus the card's id and .mp4.
        assertTrue(player.videoUrl!!.endsWith("video/${(adapter.items[index] as FeedItem).cardId}.mp4"))
    }

    private fun firstPlayer(list: RecyclerView, index: Int): FeedSuperPlayerView? {
        // A depth-first search returning the first FeedSuperPlayerView in the tree, or null.
        fun find(v: android.view.View): FeedSuperPlayerView? = v as? FeedSuperPlayerView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Yields null while no holder is bound at that position, which the wait above relies on.
        return list.findViewHolderForAdapterPosition(index)?.itemView?.let { find(it) }
    }

    @Test
    fun tappedCardOpensItsDetailPageShowingTheCard() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        val first = cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH
        // The title joins the card number and its topic, as in "Card 0: Topic 0".
        assertEquals("Card 0: Topic 0", first.binding.tvTitle.text.toString())
    }

    @Test
    fun likeOnTheDetailPageReachesTheBackend() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        val first = cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH
        // The like button's text is the like count; toInt fails if it is not a number.
        val before = first.binding.layoutBottom.btnLike.text.toString().toInt()
        first.binding.layoutBottom.btnLike.performClick()
        // Passes only once the count shown has risen by exactly one.
        waitFor { first.binding.layoutBottom.btnLike.text.toString() == (before + 1).toString() }
    }

    /** A card's share button opens the share sheet with its channels; "save as image" puts the captured card into the album. */
    @Test
    fun shareSheetListsItsChannelsAndSavesTheCardAsAnImage() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        (cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH).binding.layoutBottom.btnShare.performClick()
        // The six channels are looked up from the detail activity, where the sheet's views are
        // found once it is inflated.
        val channels = listOf(ShareR.id.layoutWechat, ShareR.id.layoutMoments, ShareR.id.layoutCopyLink, ShareR.id.layoutSystem,
            ShareR.id.layoutDownload, ShareR.id.layoutReport).map { detail.findViewById<android.view.View>(it) }
        // isShown is true only when a view and all its ancestors are visible; a null view keeps
        // the wait going.
        waitFor { channels.all { it?.isShown == true } }
        // Index 4 is layoutDownload, the save-as-image channel.
        channels[4].performClick()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below still
        // returns it.
        waitFor { Shadows.shadowOf(detail).peekNextStartedActivity() != null }
        val started = Shadows.shadowOf(detail).nextStartedActivity
        assertEquals(ShareCardImageActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(ShareCardImageActivity::class.java, started).setup().get()
        // The toast marks the end of the save, which runs once ShareCardImageActivity is opened.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(com.ixvatia.common.R.string.feed_share_save_image_suc_msg), ShadowToast.getTextOfLatestToast())
        // The last row returned by the query is taken as the image just saved.
        val id = page.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
            .use { it.moveToLast(); it.getLong(0) }
        val saved = page.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!
            .use { BitmapFactory.decodeStream(it) }
        // sameAs compares the saved bitmap with a fresh capture of shareRootLayout.
        assertTrue(saved.sameAs(ViewCaptureUtils.capture(page.binding.shareRootLayout)))
    }
}
