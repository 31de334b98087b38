/*
 * Starts FeedDepthNewsActivity from the first card of a loaded FeedHomeFragment, passing Page.feed
 * and the home view model's labelReq. It then checks that the page's single FeedDepthNewsFragment
 * lists that card followed by the next one fetched from the BackendStandIn. It also waits until
 * the list shows the expected header subtitle and lays out a FeedTextImageV2VH row.
 */
package com.ixvatia.feed.ui.newssection

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.R
import com.ixvatia.feed.ui.home.FeedHomeFragment
import com.ixvatia.feed.ui.home.adapter.FeedTextImageV2VH
import com.ixvatia.model.Page
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class FeedDepthNewsTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Every wait in this class passes the limit 300 to waitOnMainLooper.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(300, condition)

    /** A news card opens the depth-news page, which shows it first and loads the news after it. */
    @Test
    fun depthNewsPageShowsTheNewsItems() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val feed = FeedHomeFragment.newInstance(Bundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        waitFor { !feed.adapter?.items.isNullOrEmpty() }
        FeedDepthNewsActivity.start(host, feed.adapter!!.items.first(), Page.feed, feed.viewModel.labelReq)
        val page = Robolectric.buildActivity(FeedDepthNewsActivity::class.java, Shadows.shadowOf(host).nextStartedActivity).setup().get()
        val news = page.supportFragmentManager.fragments.filterIsInstance<FeedDepthNewsFragment>().single()
        // More than one item means at least one card was loaded after the card the page was opened
        // with.
        waitFor { news.adapter!!.items.size > 1 }
        assertEquals(listOf("card-0", "card-1"), news.adapter!!.items.take(2).map { it.cardId })
        val shown = news.requireView().findViewById<RecyclerView>(R.id.feedRV)
        // The subtitle is read from the first matching view in the list and compared with the
        // literal string.
        waitFor { shown.findViewById<TextView>(R.id.tvFeedHeaderSubtitle)?.text?.toString() == "1小时前" }
        waitFor { (0 until shown.childCount).any { shown.getChildViewHolder(shown.getChildAt(it)) is FeedTextImageV2VH } }
    }
}
