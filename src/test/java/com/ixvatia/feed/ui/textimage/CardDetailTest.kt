package com.ixvatia.feed.ui.textimage

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.R
import com.ixvatia.share.R as ShareR
import com.ixvatia.feed.ui.home.FeedHomeFragment
import com.ixvatia.feed.ui.home.adapter.FeedTextImageV2VH
import com.ixvatia.feed.ui.share.ShareCardImageActivity
import com.ixvatia.feed.ui.textimage.adapter.FeedCardInternalItemVH
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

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
        cardHolders(feed).first { it is FeedTextImageV2VH }.itemView.findViewById<android.view.View>(R.id.root).performClick()
        val intent = Shadows.shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(FeedTextInternalActivity::class.java, intent).setup().get()
    }

    @Test
    fun tappedCardOpensItsDetailPageShowingTheCard() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        val first = cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH
        assertEquals("Card 0: Topic 0", first.binding.tvTitle.text.toString())
    }

    @Test
    fun likeOnTheDetailPageReachesTheBackend() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        val first = cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH
        val before = first.binding.layoutBottom.btnLike.text.toString().toInt()
        first.binding.layoutBottom.btnLike.performClick()
        waitFor { first.binding.layoutBottom.btnLike.text.toString() == (before + 1).toString() }
    }

    /** F10: a card's share button opens the share sheet with its channels; "save as image" opens the card image page. */
    @Test
    fun shareSheetListsItsChannelsAndSavesTheCardAsAnImage() {
        val detail = openFirstCard()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { cardHolders(list).any { it is FeedCardInternalItemVH } }
        (cardHolders(list).first { it is FeedCardInternalItemVH } as FeedCardInternalItemVH).binding.layoutBottom.btnShare.performClick()
        val channels = listOf(ShareR.id.layoutWechat, ShareR.id.layoutMoments, ShareR.id.layoutCopyLink, ShareR.id.layoutSystem,
            ShareR.id.layoutDownload, ShareR.id.layoutReport).map { detail.findViewById<android.view.View>(it) }
        waitFor { channels.all { it?.isShown == true } }
        channels[4].performClick()
        waitFor { Shadows.shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(ShareCardImageActivity::class.java.name, Shadows.shadowOf(detail).nextStartedActivity.component?.className)
    }
}
