/*
 * Drives the home feed screens against a BackendStandIn. These are FeedHomeFragment, the
 * FeedFragment pages of FeedHomeVpAdapter and FeedHomeV2Fragment. Each is attached to a bare
 * AppCompatActivity with commitNow, and the test waits until its adapter has cards. Tests then
 * scroll, click or favorite, and inspect the intents, toasts or list contents that result. Some
 * tests save a signed-in user through UserManager; tearDown clears it before shutting the server
 * down, so the login does not carry into the next test.
 */
package com.ixvatia.feed.ui.home

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.common.view.LoginOrMineView
import com.ixvatia.feed.R
import com.ixvatia.feed.network.data.FeedTabData
import com.ixvatia.feed.ui.home.adapter.FeedTextImageV2VH
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.mine.MineActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast
import okhttp3.RequestBody.Companion.toRequestBody

@RunWith(RobolectricTestRunner::class)
class FeedHomeTabTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() {
        UserManager.saveLoginInfo(null)
        backend.shutdown()
    }

    /**
     * All waits in this class pass the same limit, 300, to waitOnMainLooper.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(300, condition)

    private fun openFeedTab(): Pair<androidx.appcompat.app.AppCompatActivity, FeedHomeFragment> {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = FeedHomeFragment.newInstance(Bundle())
        // commitNow attaches the fragment and creates its view at once, so the wait below can read
        // its adapter.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { !fragment.adapter?.items.isNullOrEmpty() }
        return host to fragment
    }

    @Test
    fun feedTabLoadsTheFirstPageOfCardsFromTheBackend() {
        val (_, fragment) = openFeedTab()
        val cards = fragment.adapter!!.items
        assertEquals("card-0", cards.first().cardId)
        // Comparing the distinct ids with the list size rejects any card loaded twice.
        assertTrue(cards.map { it.cardId }.distinct().size == cards.size)
    }

    /** Scrolling to the end of the list preloads the next page: the cards after card-9 are appended. */
    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        val (_, fragment) = openFeedTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.feedRV)
        // Each poll scrolls down by half the list's height, which brings the list's end into view
        // and triggers the preload; polling stops once more than ten items are held.
        waitFor { list.scrollBy(0, list.height / 2); fragment.adapter!!.items.size > 10 }
        // The first 20 ids in order show the second page was appended after card-9 with no gap or
        // repeat.
        assertEquals((0..19).map { "card-$it" }, fragment.adapter!!.items.take(20).map { it.cardId })
    }

    /** A logged-in user's avatar in the title bar opens the profile. */
    @Test
    fun loggedInUsersAvatarOpensTheProfile() {
        // A non-tourist user with a token makes the title bar show the signed-in entry.
        UserManager.saveLoginInfo(LoginInfoResp("t1", User(userId = "u1", isTourist = false)))
        val (host, fragment) = openFeedTab()
        // A depth-first search of the view tree that returns the first LoginOrMineView found, or
        // null.
        fun android.view.View.entry(): LoginOrMineView? = this as? LoginOrMineView
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).entry() } }
        fragment.requireView().entry()!!.performClick()
        assertEquals(MineActivity::class.java.name, Shadows.shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun tappingACardOpensItsDetailPage() {
        val (host, fragment) = openFeedTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.feedRV)
        // Only attached holders count, so this waits until a text-image card has actually been
        // laid out.
        waitFor { (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is FeedTextImageV2VH } }
        val card = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it is FeedTextImageV2VH }
        card.itemView.findViewById<android.view.View>(R.id.root).performClick()
        val intent = Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.ixvatia.feed.ui.textimage.FeedTextInternalActivity", intent.component?.className)
        // The detail page receives the card as a Serializable FeedItem under key_feed_info.
        val opened = intent.getSerializableExtra("key_feed_info") as FeedItem
        // bindingAdapterPosition maps the tapped holder back to its adapter item, so the opened
        // card must be the tapped one.
        assertEquals(fragment.adapter!!.items[card.bindingAdapterPosition].cardId, opened.cardId)
    }

    /** A signed-in user who favorites a card in a tab's list gets the success toast, not the login prompt. */
    @Test
    fun signedInUserFavoritingACardGetsTheSuccessToast() {
        UserManager.saveLoginInfo(LoginInfoResp("t1", User(userId = "u1", isTourist = false)))
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val feed = FeedFragment.newInstance(Bundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        waitFor { !feed.feedAdapter?.items.isNullOrEmpty() }
        // A card that is not yet favorited is chosen, so the click is a favorite rather than a
        // cancel; 0 is passed as its position.
        feed.onFavoriteClick(feed.feedAdapter!!.items.first { it.feedBaseBean?.isFavorited == false }.feedBaseBean!!, 0)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(host.getString(com.ixvatia.common.R.string.feed_favorite_suc), ShadowToast.getTextOfLatestToast())
    }

    /** A fragment holding the tab pager, as a host of [FeedHomeVpAdapter] would. */
    class TabPagerHost : androidx.fragment.app.Fragment() {
        /**
         * Set in onCreateView, so it is ready once the fragment is committed with commitNow.
         */
        lateinit var pager: androidx.viewpager2.widget.ViewPager2

        /**
         * The pager is created in code, given a generated view id and kept in pager so the test
         * can set its adapter.
         */
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?) =
            androidx.viewpager2.widget.ViewPager2(inflater.context).apply { id = android.view.View.generateViewId() }.also { pager = it }
    }

    /** The tabbed feed list gives each tab its own card list (FeedFragment), holding that tab's cards. */
    @Test
    fun tabbedFeedListShowsEachTabsCards() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val tabs = TabPagerHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        // Two tabs, hot and tech, with the pager-hosting fragment as the adapter's host.
        val adapter = FeedHomeVpAdapter(listOf(FeedTabData("hot", "热门"), FeedTabData("tech", "科技")), tabs)
        tabs.pager.adapter = adapter
        // the first tab shows the cached home cards until its own page arrives
        waitFor { adapter.firstFragment?.feedAdapter?.items?.let { it.isNotEmpty() && it.all { c -> c.feedBaseBean?.topic?.tag == "hot" } } == true }

        tabs.pager.currentItem = 1
        // A lambda, because the second tab's fragment is created only after the page switch, so
        // each poll looks it up again among the host's child fragments.
        val second = { tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull { it !== adapter.firstFragment } }
        waitFor { second()?.feedAdapter?.items?.let { it.isNotEmpty() && it.all { c -> c.feedBaseBean?.topic?.tag == "tech" } } == true }
    }

    /** The FeedV2 tab loads the card feed under its header of the user's subscribed topics. */
    @Test
    fun feedV2TabShowsCardsUnderTheTopicCollectionHeader() {
        // Subscribes topic-5 over plain HTTP before the page is opened, so the header has a
        // subscribed topic to show; close() releases the response.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url + "topic/subscribe")
            .post("{\"topicId\":\"topic-5\"}".toRequestBody()).build()).execute().close()
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = FeedHomeV2Fragment.newInstance(Bundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.feedRV)
        // The header's topicName view is searched for inside the list, since the header is one of
        // its rows.
        waitFor { list.findViewById<TextView>(R.id.topicName)?.text?.toString() == "Topic 5" }
        assertEquals("card-0", fragment.adapter!!.items.first().cardId)
    }
}
