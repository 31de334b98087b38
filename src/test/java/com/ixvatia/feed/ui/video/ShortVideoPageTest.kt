/*
 * Drives FeedShortVideoActivity the way RequestPageRouter opens it for a single video card,
 * against the backend launched before each test. Each test builds a host activity, routes the
 * card, and builds the page from the host's next started intent. It then waits until one
 * TUIShortVideoItemView inside the fragment's shortVideoView reports a playing controller. The
 * first test checks the playing item's summary and that the list grows past the one card. The
 * second follows the share sheet's download entry to the image preview dialog.
 */
package com.ixvatia.feed.ui.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.R
import com.ixvatia.model.Page
import com.ixvatia.model.feed.CoverImage
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.model.feed.FeedVideoBean
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import router.RequestPageRouter

@RunWith(RobolectricTestRunner::class)
class ShortVideoPageTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(300, condition)

    /**
     * Walks the view tree depth first and collects every TUIShortVideoItemView; a matched item
     * view is not searched further, and any other non-group view yields nothing.
     */
    private fun itemViews(v: View): List<TUIShortVideoItemView> = when (v) {
        is TUIShortVideoItemView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { itemViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun videoCardOpensThePlayingVideoWithItsSummaryAndLoadsMoreVideos() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = FeedItem("card-v", FeedType.FeedVideo.value,
            video = FeedVideoBean(summary = "A video about tides", path = "https://video.invalid/v.mp4"))
        RequestPageRouter.startVideoPage(host, card, Page.feed)
        val intent = Shadows.shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(FeedShortVideoActivity::class.java, intent).setup().get()
        val list = page.videoFragment!!.binding.shortVideoView
        // A null controller counts as not playing, so item views that have no controller are
        // skipped.
        waitFor { itemViews(list).any { it.controller?.isPlaying == true } }
        val playing = itemViews(list).first { it.controller?.isPlaying == true }
        // The playing item's summary view must show the text given in the card's FeedVideoBean.
        assertEquals("A video about tides", playing.findViewById<TextView>(R.id.tvSummary).text.toString())
        // The page asks the backend for more videos of the stream: the first page of ten follows.
        waitFor { list.currentDataCount == 11 }
    }

    /** The share sheet's save-image entry on a video opens the preview of the video's image. */
    @Test
    fun shareSheetPreviewOpensTheVideosImage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Unlike the first test's card, this one carries a CoverImage, which is the image the
        // save-image entry is expected to preview.
        val card = FeedItem("card-v", FeedType.FeedVideo.value, video = FeedVideoBean(summary = "Tides",
            coverImage = CoverImage("https://img.invalid/tides.jpg"), path = "https://video.invalid/v.mp4"))
        RequestPageRouter.startVideoPage(host, card, Page.feed)
        val page = Robolectric.buildActivity(FeedShortVideoActivity::class.java, Shadows.shadowOf(host).nextStartedActivity).setup().get()
        val list = page.videoFragment!!.binding.shortVideoView
        waitFor { itemViews(list).any { it.controller?.isPlaying == true } }
        itemViews(list).first { it.controller?.isPlaying == true }.findViewById<View>(R.id.btnShare).performClick()
        // Idling lets the share sheet appear in the page window's decor view before its download
        // entry is looked up there.
        ShadowLooper.idleMainLooper()
        // layoutDownload comes from the share module's R, not from this module's.
        page.window.decorView.findViewById<View>(com.ixvatia.share.R.id.layoutDownload).performClick()
        ShadowLooper.idleMainLooper()
        // getLatestDialog returns the most recently created dialog, which here must be the preview
        // opened by the click.
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        // The preview's content root must hold a ViewPager2 as its first child.
        assertTrue(preview.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is androidx.viewpager2.widget.ViewPager2)
    }
}
