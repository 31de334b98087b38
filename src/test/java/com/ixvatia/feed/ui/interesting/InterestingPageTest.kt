/*
 * Opens InterestingActivity through its launch helper and InterestingTranslucentActivity through
 * start, each time replaying the intent Robolectric recorded on a host activity. The first test
 * waits for the page's feed and then reads the term's data from the InterestingHeaderAdapter
 * inside its ConcatAdapter. The second finds the InterestingContentPop attached to the translucent
 * page's decor view, dismisses it, and waits for the page to finish. The BackendStandIn shutdown
 * in tearDown is wrapped in runCatching, so an error there is not reported as a test failure.
 */
package com.ixvatia.feed.ui.interesting

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.model.Page
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InterestingPageTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() {
        runCatching { backend.shutdown() }
    }

    /**
     * Polls for up to 300 rounds of 50 ms main-looper idling plus a 10 ms sleep. It returns
     * silently if the condition never holds, so callers assert afterwards.
     */
    private fun awaitMain(cond: () -> Boolean) {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (cond()) return
            Thread.sleep(10)
        }
    }

    /** Opens the page as the profile's favorites list does (MineCardFragment: class name + args bundle). */
    private fun openFromProfile(id: String): InterestingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterestingActivity.launch(host, id, Page.profile)
        val intent = shadowOf(host).nextStartedActivity
        // The launch helper must target InterestingActivity itself before the page is built from
        // its intent.
        assertEquals(InterestingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(InterestingActivity::class.java, intent).setup().get()
    }

    @Test
    fun profileOpensTheTermsPageWithItsSummaryAndCards() {
        val activity = openFromProfile("baike-3")
        val feed = activity.findViewById<RecyclerView>(com.ixvatia.feed.R.id.feedRV)
        // the term's feed below the header is loaded once the term itself is bound
        awaitMain { (feed.adapter?.itemCount ?: 0) > 2 }
        // single() requires the ConcatAdapter to hold exactly one header adapter.
        val header = (feed.adapter as ConcatAdapter).adapters.filterIsInstance<InterestingHeaderAdapter>().single()
        val baike = header.baike!!
        assertEquals("Topic 3", baike.title)
        assertEquals("Topic 3 in brief: 3 cards.", baike.brief)
        // the cover image and the first three cards of topic 3
        assertEquals(listOf(null, "card-3", "card-27", "card-51"), baike.item_list!!.map { it.card?.cardId })
        // 0 means the term is not yet favorited.
        assertEquals(0, baike.is_favorite)
    }

    /** Dismissing the interest popup closes the see-through page under it, so it stops covering the screen. */
    @Test
    fun dismissingThePopupClosesItsTranslucentPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterestingTranslucentActivity.start(host, "baike-3")
        val page = Robolectric.buildActivity(InterestingTranslucentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val decor = page.window.decorView as ViewGroup
        // The popup is a direct child of the decor view; single() fails if none or more than one
        // is attached.
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<InterestingContentPop>().single()
        popup.dismiss()
        // Finishing follows the dismissal through the main looper rather than at once, so it is
        // polled for.
        awaitMain { page.isFinishing }
        assertTrue(page.isFinishing)
    }
}
